/*
 * Entry activity built on the library's startup base. It does nothing in initActivity and only
 * supplies an ApplicationController bound to itself, built anew on each call.
 */
package fr.raltador.smscounter.view.activities;

import android.os.Bundle;

import fr.raltador.commons.mvc.controller.application.AbstractApplicationController;
import fr.raltador.commons.mvc.view.AbstractStartupActivity;
import fr.raltador.smscounter.controllers.ApplicationController;

/**
 * Startup activity to launch the app.
 *
 */
public class StartupActivity extends AbstractStartupActivity {

    @Override
    protected void initActivity(Bundle savedInstanceState) {

    }

    @Override
    protected AbstractApplicationController getApplicationController() {
        return new ApplicationController(this);
    }
}
