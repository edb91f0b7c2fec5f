package fr.raltador.commons.mvc.model;

import java.util.Map;

/**
 * Holds the process-wide model. A new process has none, so its model is not valid until the
 * startup screen asks for it.
 */
public class ModelUtils {

    private static AppModel model;

    private ModelUtils() {
        super();
    }

    public static synchronized boolean isValidModel() {
        return model != null;
    }

    /**
     * Returns the model, created on the first call.
     */
    public static synchronized AppModel getModel() {
        if (model == null) {
            model = new AppModel();
        }
        return model;
    }

    public static Map<String, Object> getMapModel() {
        return getModel().getMapModel();
    }
}
