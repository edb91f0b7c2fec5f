package fr.raltador.commons.mvc.controller;

import android.app.Activity;
import android.content.Intent;

import fr.raltador.commons.mvc.view.itf.IUpdatableComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for all controllers, bound to the activity that created them.
 */
public abstract class AbstractController {

    protected Activity origine;

    public AbstractController(Activity origine) {
        this.origine = origine;
    }

    /**
     * Hands a one-entry map to the screen's updateWithData, on the UI thread whatever the calling
     * thread: at once from the UI thread, else posted to it.
     */
    protected void sendMessageToView(String key, Object value) {
        final Map<String, Object> data = new HashMap<>();
        data.put(key, value);

        origine.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((IUpdatableComponent) origine).updateWithData(data);
            }
        });
    }

    /**
     * Runs the task on a new thread, off the UI thread.
     */
    protected void executeInThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    protected void pushScreen(Class<?> screen) {
        origine.startActivity(new Intent(origine, screen));
    }

    protected String getStringFromResources(int resId) {
        return origine.getString(resId);
    }
}
