/*
 * Shows a short toast with the given text on the given context through one static helper; the
 * class cannot be instantiated.
 */
package fr.raltador.commons.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Utils toast
 */
public class ToastUtils {

    /**
     * Private access
     */
    private ToastUtils() {
        super();
    }

    /**
     * Display toast message
     */
    public static void showToastMessage(Context ctx, String message) {

        Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
