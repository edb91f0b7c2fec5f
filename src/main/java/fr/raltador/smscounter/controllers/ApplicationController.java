/*
 * Starts the application and leads to the error screen. goStart prepares the shared model and then
 * opens the statistics-by-date screen, while goErrorView passes a message to ErrorActivity.
 */
package fr.raltador.smscounter.controllers;

import android.app.Activity;

import fr.raltador.commons.mvc.controller.application.AbstractApplicationController;
import fr.raltador.smscounter.constants.Constants;
import fr.raltador.smscounter.model.AppModelAccessor;
import fr.raltador.smscounter.view.activities.ErrorActivity;
import fr.raltador.smscounter.view.activities.StartupActivity;

import java.util.HashMap;
import java.util.Map;

public class ApplicationController extends AbstractApplicationController {

    public ApplicationController(Activity origine) {
        super(origine);
    }

    @Override
    protected Class<?> getStartupScreen() {
        return StartupActivity.class;
    }

    @Override
    public void goStart() {
        super.goStart();

        // The model is initialised before any statistics controller is created, so controllers
        // that use AppModelAccessor find it ready.
        AppModelAccessor.initModel();

        StatsByDateController dateController = new StatsByDateController(origine);
        dateController.goStatsByDate();
    }

    public void goErrorView(String errorMessage) {
        Map<String, String> mapData = new HashMap<>();
        mapData.put(Constants.KEY_ERROR_MESSAGE, errorMessage);
        // The message is handed over in a map under Constants.KEY_ERROR_MESSAGE.
        pushScreenWithData(ErrorActivity.class, mapData);
    }
}
