/*
 * Starts screens without access granted and answers their access request the way a user would.
 * Each screen asks for SMS and contact access together while its loader is showing, and loads once
 * access is granted; a refusal hides the loader and opens the error screen. A load that fails
 * hides the loader and shows an error dialog whose closing is logged.
 */
package fr.raltador.smscounter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import fr.raltador.smscounter.host.AppHost;
import fr.raltador.smscounter.host.ContactsProvider;
import fr.raltador.smscounter.view.activities.ErrorActivity;
import fr.raltador.smscounter.view.activities.StatsByDateActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PermissionLoaderTest extends AppTestBase {

    /**
     * Both permissions are requested in one request, in this order.
     */
    private static final String[] ACCESS = {Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS};

    /**
     * Answers the access request of the screen as the user would, and lets the load run.
     */
    private static void answerRequest(Activity screen, int result) {
        // The request the screen made most recently is the one answered.
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(ACCESS), Arrays.asList(request.requestedPermissions));
        // The loader is already showing while the request is pending.
        assertTrue(AppHost.isLoaderShowing());
        if (result == PackageManager.PERMISSION_GRANTED) {
            // A granted answer also grants the permissions to the shadow application, so later
            // checks agree with the result array.
            AppHost.grantPermissions();
        }
        // The same result is given for both permissions.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
        // Lets the background loads started by the answer finish.
        AppHost.awaitLoads();
    }

    @Test
    public void eachScreenAsksForAccessAndLoadsOnceGranted() {
        AppHost.addSms("inbox", daysAgo(0, 9), ALICE, "hello world");
        Activity dates = AppHost.startApplication();
        // Nothing loads before the request is answered.
        assertEquals(0, count(dates, R.id.sms_date_recycler_view));
        answerRequest(dates, PackageManager.PERMISSION_GRANTED);
        assertTrue(count(dates, R.id.sms_date_recycler_view) > 0);

        // Access is taken back before each new screen, so that screen must ask again.
        shadowOf(AppHost.getApplication()).denyPermissions(ACCESS);
        row(dates, R.id.sms_date_recycler_view, 1).findViewById(R.id.stat_date_most_used_word_link).performClick();
        Activity words = AppHost.followStartedActivities();
        answerRequest(words, PackageManager.PERMISSION_GRANTED);
        // "hello world" gives two words, hence two rows.
        assertEquals(2, count(words, R.id.most_used_word_recycler_view));

        shadowOf(AppHost.getApplication()).denyPermissions(ACCESS);
        Activity contact = openFromDrawer(dates, R.id.navigation_entry_contact);
        contact.findViewById(R.id.sms_contact_search_button).performClick();
        answerRequest(contact, PackageManager.PERMISSION_GRANTED);
        // One row, for Alice, the only sender.
        assertEquals(1, count(contact, R.id.sms_contact_recycler_view));

        shadowOf(AppHost.getApplication()).denyPermissions(ACCESS);
        Activity hour = openFromDrawer(contact, R.id.navigation_entry_hour);
        hour.findViewById(R.id.sms_hour_search_button).performClick();
        answerRequest(hour, PackageManager.PERMISSION_GRANTED);
        // One row for each hour of the day.
        assertEquals(24, count(hour, R.id.sms_hour_recycler_view));
    }

    @Test
    public void deniedAccessHidesTheLoaderAndShowsTheAccessError() {
        Activity dates = AppHost.startApplication();
        answerRequest(dates, PackageManager.PERMISSION_DENIED);
        assertFalse(AppHost.isLoaderShowing());

        ErrorActivity error = (ErrorActivity) AppHost.followStartedActivities();
        assertEquals(error.getString(R.string.access_error),
                ((TextView) error.findViewById(R.id.error_textview)).getText().toString());
    }

    @Test
    public void eachLoadShowsTheLoaderUntilItEndsAndAFailureShowsTheErrorDialog() {
        StatsByDateActivity dates = startApp();
        int last = count(dates, R.id.sms_date_recycler_view) - 1;
        // The last row's see-more button starts another load of dates.
        row(dates, R.id.sms_date_recycler_view, last).findViewById(R.id.see_more).performClick();
        ProgressDialog loader = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        assertEquals(dates.getString(R.string.loading), shadowOf(loader).getMessage().toString());
        AppHost.awaitLoads();
        assertFalse(loader.isShowing());

        // An SMS store that answers no query makes the next load fail.
        Robolectric.setupContentProvider(ContactsProvider.class, "sms");
        // The count is read again, as the list grew with the last load.
        last = count(dates, R.id.sms_date_recycler_view) - 1;
        row(dates, R.id.sms_date_recycler_view, last).findViewById(R.id.see_more).performClick();
        AppHost.awaitLoads();
        assertFalse(AppHost.isLoaderShowing());
        // The failure is reported in an alert dialog rather than by leaving the screen.
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());

        // Logs are cleared first, so the match below can come only from closing the dialog.
        ShadowLog.clear();
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the error dialog must leave a log entry naming this error.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("END_LOAD_STATS_DATE_ERROR")));
    }
}
