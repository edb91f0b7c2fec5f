/*
 * Drives the contact and hour search screens: pickDate sets a date through the picker a view
 * opens, search taps the button and waits until no loader dialog shows, and rows are read back.
 * Each test seeds messages, checks that an end date before the start date gives only the date
 * warning, then checks per-filter counts.
 */
package fr.raltador.smscounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import fr.raltador.smscounter.host.AppHost;
import fr.raltador.smscounter.view.activities.StatsByContactActivity;
import fr.raltador.smscounter.view.activities.StatsByHourActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

    /**
     * The click must open a DatePickerDialog, as the latest dialog is cast to it; hour 0 is passed
     * to daysAgo because only the date reaches the picker.
     */
    private static void pickDate(Activity screen, int viewId, int daysAgo) {
        screen.findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar date = Calendar.getInstance();
        date.setTime(daysAgo(daysAgo, 0));
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the posted main-looper work lets the confirmed date reach the screen before the
        // next pick or search.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(Activity screen, int buttonId) {
        screen.findViewById(buttonId).performClick();
        AppHost.awaitLoads();
    }

    /**
     * The alert must carry the date error text, no loader may be left showing and the list must
     * stay empty; dismissing the alert clears it before later steps.
     */
    private static void assertWarningOnly(Activity screen, int listId) {
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.sms_error_date_string), shadowOf(warning).getMessage().toString());
        assertFalse(AppHost.isLoaderShowing());
        assertEquals(0, count(screen, listId));
        warning.dismiss();
    }

    @Test
    public void contactSearchListsContactsByCountBetweenTheDates() {
        AppHost.addSms("inbox", daysAgo(0, 9), ALICE, "a");
        AppHost.addSms("inbox", daysAgo(0, 10), BOB, "b");
        AppHost.addSms("inbox", daysAgo(1, 23), BOB, "c");
        AppHost.addSms("inbox", daysAgo(2, 23), UNKNOWN, "d");
        AppHost.addSms("sent", daysAgo(0, 11), UNKNOWN, "e");
        StatsByContactActivity screen = openFromDrawer(startApp(), R.id.navigation_entry_contact);
        int list = R.id.sms_contact_recycler_view;

        assertEquals(day(0), ((TextView) screen.findViewById(R.id.sms_contact_start_date_textview)).getText().toString());
        assertEquals(day(0), ((TextView) screen.findViewById(R.id.sms_contact_end_date_textview)).getText().toString());
        // Both dates start on today, so an end date of yesterday makes the range inverted.
        pickDate(screen, R.id.sms_contact_end_date_textview, 1);
        search(screen, R.id.sms_contact_search_button);
        assertWarningOnly(screen, list);

        pickDate(screen, R.id.sms_contact_end_date_imageview, 0);
        pickDate(screen, R.id.sms_contact_start_date_textview, 1);
        search(screen, R.id.sms_contact_search_button);
        // Received messages from yesterday to today: two from BOB, one from ALICE, the one two
        // days ago out of range; 2 of 3 gives 66.67%, 1 of 3 gives 33.33%, largest count first.
        assertEquals(2, count(screen, list));
        assertEquals(Arrays.asList("Bob", "2 SMS", "66.67%"), texts(row(screen, list, 0)));
        assertEquals(Arrays.asList("Alice", "1 SMS", "33.33%"), texts(row(screen, list, 1)));

        screen.findViewById(R.id.sms_contact_sms_sent_radiobutton).performClick();
        search(screen, R.id.sms_contact_search_button);
        // The one sent message in range goes to UNKNOWN, so it holds all of them.
        assertEquals(Arrays.asList(UNKNOWN, "1 SMS", "100.00%"), texts(row(screen, list, 0)));

        screen.findViewById(R.id.sms_contact_sms_received_radiobutton).performClick();
        pickDate(screen, R.id.sms_contact_start_date_imageview, 5);
        pickDate(screen, R.id.sms_contact_end_date_imageview, 4);
        search(screen, R.id.sms_contact_search_button);
        // Five to four days ago is a valid range with no messages, so the error text replaces the
        // list instead of a warning.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sms_contact_error_textview).getVisibility());
        assertEquals(View.GONE, screen.findViewById(list).getVisibility());
    }

    @Test
    public void hourSearchListsTheTwentyFourHours() {
        AppHost.addSms("inbox", daysAgo(0, 7), ALICE, "a");
        AppHost.addSms("inbox", daysAgo(1, 7), BOB, "b");
        AppHost.addSms("sent", daysAgo(1, 22), ALICE, "c");
        AppHost.addSms("sent", daysAgo(2, 22), ALICE, "d");
        StatsByHourActivity screen = openFromDrawer(startApp(), R.id.navigation_entry_hour);
        int list = R.id.sms_hour_recycler_view;

        pickDate(screen, R.id.sms_hour_end_date_imageview, 1);
        search(screen, R.id.sms_hour_search_button);
        assertWarningOnly(screen, list);

        pickDate(screen, R.id.sms_hour_start_date_textview, 1);
        pickDate(screen, R.id.sms_hour_end_date_textview, 0);
        search(screen, R.id.sms_hour_search_button);
        // One row per hour, so the row index is the hour; before any radio button is tapped the
        // counts match the inbox messages only, both at 07h.
        assertEquals(24, count(screen, list));
        assertEquals(Arrays.asList("07h", "2 SMS / 100.00%"), texts(row(screen, list, 7)));
        assertEquals(Arrays.asList("22h", "0 SMS / 0.00%"), texts(row(screen, list, 22)));

        screen.findViewById(R.id.sms_hour_sms_both_radiobutton).performClick();
        search(screen, R.id.sms_hour_search_button);
        // Both boxes give three messages in range, the sent one of two days ago excluded: 2 of 3
        // at 07h and 1 of 3 at 22h.
        assertEquals(Arrays.asList("07h", "2 SMS / 66.67%"), texts(row(screen, list, 7)));
        assertEquals(Arrays.asList("22h", "1 SMS / 33.33%"), texts(row(screen, list, 22)));

        screen.findViewById(R.id.sms_hour_sms_sent_radiobutton).performClick();
        // A second tap before the first load ends must leave no loader on screen.
        screen.findViewById(R.id.sms_hour_search_button).performClick();
        search(screen, R.id.sms_hour_search_button);
        assertFalse(AppHost.isLoaderShowing());
        // Sent only leaves yesterday's 22h message, so 07h drops to zero.
        assertEquals(Arrays.asList("07h", "0 SMS / 0.00%"), texts(row(screen, list, 7)));
        assertEquals(Arrays.asList("22h", "1 SMS / 100.00%"), texts(row(screen, list, 22)));
    }
}
