/*
 * Base class for controllers that read SMS and contacts. checkSMSReadPermission calls the
 * subclass's doReadAccessGranted at once if READ_SMS and READ_CONTACTS are both already granted.
 * Otherwise it requests both under one request code. The activity must hand the result to
 * handleRequestPermissionResult, which then calls doReadAccessGranted or doReadAccessDenied.
 */
package fr.raltador.smscounter.controllers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import fr.raltador.commons.mvc.controller.AbstractController;
import fr.raltador.smscounter.R;

public abstract class SmsCounterRuntimeController extends AbstractController {

    /**
     * Request code that links the permission result back to this pair of permissions.
     */
    private static final int REQUEST_CODE_READ_SMS_CONTACT = 101;

    public SmsCounterRuntimeController(Activity origine) {
        super(origine);
    }

    public void handleRequestPermissionResult(int requestCode,
                                              String permissions[], int[] grantResults) {
        // Results for any other request code fall through the switch and do nothing here.
        switch (requestCode) {
            case REQUEST_CODE_READ_SMS_CONTACT: {
                // If request is cancelled, the result arrays are empty.
                // Both READ_SMS and READ_CONTACTS, asked together, must be granted.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    doReadAccessGranted();
                } else {
                    doReadAccessDenied();
                }
                return;
            }
        }
    }

    protected abstract void doReadAccessGranted();

    /**
     * Default handling of a denial: hides the loader shown before the check and opens the error
     * screen with the access_error string.
     */
    protected void doReadAccessDenied() {
        sendMessageToView("LOADER", "HIDE_LOADER");
        String messageErr = getStringFromResources(R.string.access_error);

        ApplicationController applicationController = new ApplicationController(origine);
        applicationController.goErrorView(messageErr);
    }

    protected void checkSMSReadPermission() {
        if (ContextCompat.checkSelfPermission(origine,
                Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(origine,
                Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            doReadAccessGranted();
        } else {
            // Both permissions are requested even if one of them is already granted. The answer
            // comes back to the activity later, which must pass it to
            // handleRequestPermissionResult.
            ActivityCompat.requestPermissions(origine,
                    new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS},
                    REQUEST_CODE_READ_SMS_CONTACT);
        }
    }
}
