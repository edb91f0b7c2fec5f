package fr.raltador.commons.mvc.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Data shared by the screens and controllers of the application, by key.
 */
public class AppModel {

    private final Map<String, Object> mapModel = new HashMap<>();

    public void putDataInModel(String key, Object value) {
        mapModel.put(key, value);
    }

    Map<String, Object> getMapModel() {
        return mapModel;
    }
}
