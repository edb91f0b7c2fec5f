/*
 * Drives the app's navigation: the toolbar button opens the drawer, drawer entries switch between
 * the stats screens, back and up close stats screens, back on the startup screen asks to quit and
 * ends the process, and a screen created with no valid model restarts the app on the startup
 * screen.
 */
package fr.raltador.smscounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.time.Duration;

import fr.raltador.smscounter.host.AppHost;
import fr.raltador.smscounter.view.activities.MostUsedWordsActivity;
import fr.raltador.smscounter.view.activities.StartupActivity;
import fr.raltador.smscounter.view.activities.StatsByContactActivity;
import fr.raltador.smscounter.view.activities.StatsByDateActivity;
import fr.raltador.smscounter.view.activities.StatsByHourActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTestBase {

    /**
     * Clicks every ImageButton child of the toolbar, which is where its navigation button sits.
     */
    private static void clickToolbarButton(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Draws frames as a device would, for the drawer's animation to run.
        View root = screen.getWindow().getDecorView();
        // The bitmap matches the decor view's size so each draw covers the whole window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 20 frames of 50 ms give the main looper one second of time while the drawer moves.
        for (int i = 0; i < 20; i++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static Menu drawerMenu(Activity screen) {
        return ((NavigationView) screen.findViewById(R.id.navigation_view)).getMenu();
    }

    @Test
    public void theDrawerOpensEachScreenAndIgnoresTheCurrentOne() {
        Activity screen = startApp();
        clickToolbarButton(screen);
        assertTrue(((DrawerLayout) screen.findViewById(R.id.navigation_drawer)).isDrawerOpen(GravityCompat.START));

        // Walks date, contact, hour and back to date; each step checks that the current entry is
        // checked and that choosing it again starts nothing, then opens the next entry.
        int[] entries = {R.id.navigation_entry_date, R.id.navigation_entry_contact, R.id.navigation_entry_hour,
                R.id.navigation_entry_date};
        Class<?>[] screens = {StatsByDateActivity.class, StatsByContactActivity.class, StatsByHourActivity.class,
                StatsByDateActivity.class};
        for (int i = 1; i < entries.length; i++) {
            assertTrue(drawerMenu(screen).findItem(entries[i - 1]).isChecked());
            // performIdentifierAction returns false when no handler takes the current entry.
            assertFalse(drawerMenu(screen).performIdentifierAction(entries[i - 1], 0));
            // No activity was started by choosing the current entry.
            assertNull(shadowOf(AppHost.getApplication()).getNextStartedActivity());

            drawerMenu(screen).performIdentifierAction(entries[i], 0);
            screen = AppHost.followStartedActivities();
            assertEquals(screens[i], screen.getClass());
        }
    }

    @Test
    public void backAndUpCloseStatsScreensAndBackOnStartupEndsTheProcess() {
        StatsByDateActivity dates = startApp();
        MostUsedWordsActivity.startMostUsedWordsActivity(dates, day(0));
        Activity words = AppHost.followStartedActivities();
        // On the words screen the toolbar button acts as up and finishes the screen.
        clickToolbarButton(words);
        assertTrue(words.isFinishing());
        dates.onBackPressed();
        assertTrue(dates.isFinishing());

        // Built directly, since startApp follows the startup screen on to the date screen.
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        startup.onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(startup.getString(R.string.quit), shadowOf(quit).getMessage().toString());

        SecurityManager previous = System.getSecurityManager();
        // Allows every permission but turns System.exit into a SecurityException, so the app's
        // exit ends up in the catch below instead of stopping the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs what is posted to the main looper, in case the exit is posted rather than
            // called at once.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the process did not end");
        } catch (SecurityException exc) {
            // The message carries the exit status, which must be 0.
            assertEquals("exit 0", exc.getMessage());
        } finally {
            // The previous manager is restored even when the assertions fail.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void aScreenCreatedWithoutAValidModelRestartsTheAppAtStartup() {
        AppHost.grantPermissions();
        // Only create() runs, with the model cleared in setup, so the screen sees no valid model.
        StatsByHourActivity hour = Robolectric.buildActivity(StatsByHourActivity.class).create().get();
        assertTrue(hour.isFinishing());
        // The screen finished before setting its content, so it has no toolbar.
        assertNull(hour.findViewById(R.id.toolbar));

        Activity restarted = AppHost.followStartedActivities();
        assertEquals(StatsByDateActivity.class, restarted.getClass());
        // The restarted app reaches the date screen with rows loaded.
        assertTrue(count(restarted, R.id.sms_date_recycler_view) > 0);
    }
}
