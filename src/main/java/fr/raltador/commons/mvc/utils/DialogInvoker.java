/*
 * Builds each AlertDialog inside runOnUiThread, so code on a worker thread can show a dialog
 * without touching views off the UI thread. The yes/no confirmation wraps each optional Runnable
 * in a click listener from getListener. Error and warning calls both go through
 * invokeMessageDialog, so both show the same single-button dialog whose optional callback runs
 * when it closes.
 */
package fr.raltador.commons.mvc.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows the application's dialogs on the UI thread, whatever the calling thread.
 */
public class DialogInvoker {

    /**
     * Only static methods are offered, so no instance is ever made.
     */
    private DialogInvoker() {
        super();
    }

    /**
     * Yes runs onYes, No runs onNo; either may be null. The title is left out when null.
     */
    public static void invokeConfirmationYesNo(final Activity activity, final String message,
                                               final Runnable onYes, final Runnable onNo,
                                               final String title) {
        // The parameters are final so the anonymous Runnable can capture them; runOnUiThread runs
        // it at once when already on the UI thread and posts it otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.yes, getListener(onYes))
                        .setNegativeButton(android.R.string.no, getListener(onNo))
                        .show();
            }
        });
    }

    /**
     * onClosed, which may be null, runs once the dialog is closed.
     */
    public static void invokeErrorDialog(Activity activity, String message, Runnable onClosed) {
        invokeMessageDialog(activity, message, onClosed);
    }

    public static void invokeWarningDialog(Activity activity, String message, Runnable onClosed) {
        invokeMessageDialog(activity, message, onClosed);
    }

    private static void invokeMessageDialog(final Activity activity, final String message,
                                            final Runnable onClosed) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The OK button gets no listener of its own and simply dismisses the dialog; the
                // callback hangs on the dismiss listener instead, so it runs whether the dialog is
                // closed by OK, by back or by any other dismissal.
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // A null onClosed leaves closing with no side effect.
                                if (onClosed != null) {
                                    onClosed.run();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Adapts a Runnable to a button listener; with a null action the button only closes the
     * dialog, which AlertDialog buttons do after their click anyway.
     */
    private static DialogInterface.OnClickListener getListener(final Runnable action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (action != null) {
                    action.run();
                }
            }
        };
    }
}
