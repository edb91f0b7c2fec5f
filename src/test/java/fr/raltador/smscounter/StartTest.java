/*
 * Starts the app on the data file named by the app.data property, as the AppHost run does, and
 * checks the first screen: the Stats by date title, a navigation icon, the month card naming its
 * top sender from the contacts, today's card, See more last and an ad banner.
 */
package fr.raltador.smscounter;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

import java.io.File;
import java.util.List;

import fr.raltador.smscounter.host.AppHost;
import fr.raltador.smscounter.view.activities.StatsByDateActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void startsOnStatsByDateComputedFromTheSampleData() throws Exception {
        AppHost.installDevice(new File(System.getProperty("app.data")));

        StatsByDateActivity screen = startApp();

        List<String> texts = texts(screen.getWindow().getDecorView());
        assertEquals("Stats by date", texts.get(0));
        assertNotNull(((Toolbar) screen.findViewById(R.id.toolbar)).getNavigationIcon());
        // The month card is unfolded: its most frequent sender is named from the contacts.
        assertTrue(texts.toString(), texts.contains("Most frequent: Alice Martin"));
        // Row 0 is the month card, so today's day card comes second.
        assertEquals(day(0), texts(row(screen, R.id.sms_date_recycler_view, 1)).get(0));
        int last = count(screen, R.id.sms_date_recycler_view) - 1;
        assertEquals("See more", texts(row(screen, R.id.sms_date_recycler_view, last)).get(0));
        assertTrue(((LinearLayout) screen.findViewById(R.id.pub_container)).getChildAt(0) instanceof AdView);
    }
}
