package fr.raltador.commons.mvc.controller.application;

import android.app.Activity;
import android.content.Intent;

import fr.raltador.commons.mvc.controller.AbstractController;
import fr.raltador.commons.mvc.model.ModelUtils;

import java.util.Map;

/**
 * Application-wide navigation: startup, restart and screens opened with data.
 */
public abstract class AbstractApplicationController extends AbstractController {

    public AbstractApplicationController(Activity origine) {
        super(origine);
    }

    /**
     * Screen the application starts on, and restarts on.
     */
    protected abstract Class<?> getStartupScreen();

    /**
     * Base startup: makes the model valid for the whole process. Subclasses initialise it next.
     */
    public void goStart() {
        ModelUtils.getModel();
    }

    /**
     * Ends the current screen before the rest of its lifecycle runs, and starts the startup
     * screen anew in a new task.
     */
    public void restartApplication() {
        origine.finish();

        Intent intent = new Intent(origine, getStartupScreen());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        origine.startActivity(intent);
    }

    /**
     * Starts the screen with each entry of mapData as a string extra.
     */
    protected void pushScreenWithData(Class<?> screen, Map<String, String> mapData) {
        Intent intent = new Intent(origine, screen);
        for (Map.Entry<String, String> entry : mapData.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        origine.startActivity(intent);
    }
}
