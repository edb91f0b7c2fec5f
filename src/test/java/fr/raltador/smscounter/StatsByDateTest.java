/*
 * Checks the stats-by-date list of month cards, day cards and a closing See more button. One test
 * checks the figures of today's month and day cards, folding, an empty day and the next page; the
 * other checks the 31-day pages and the toolbar's day and month filters. months gives the header
 * count expected for a range of days.
 */
package fr.raltador.smscounter;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import fr.raltador.smscounter.host.AppHost;
import fr.raltador.smscounter.view.activities.StartupActivity;
import fr.raltador.smscounter.view.activities.StatsByDateActivity;
import fr.raltador.smscounter.view.adapters.date.EnumStats;
import fr.raltador.smscounter.view.adapters.date.SmsByDateAdapter;
import fr.raltador.smscounter.view.adapters.date.SmsByDateVO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StatsByDateTest extends AppTestBase {

    private static final int LIST = R.id.sms_date_recycler_view;

    /**
     * Number of months that the days from firstDay to lastDay days ago fall in.
     */
    private static int months(int firstDay, int lastDay) {
        Set<String> months = new HashSet<>();
        for (int i = firstDay; i <= lastDay; i++) {
            // Dropping the first three characters of a day title leaves a key the days of one
            // month share; the count thus depends on where today falls.
            months.add(day(i).substring(3));
        }
        return months.size();
    }

    private static SmsByDateAdapter adapter(StatsByDateActivity screen) {
        return (SmsByDateAdapter) ((RecyclerView) screen.findViewById(LIST)).getAdapter();
    }

    private static SmsByDateVO findVO(StatsByDateActivity screen, String title) {
        for (SmsByDateVO vo : adapter(screen).getDataList()) {
            if (vo.getTitle().equals(title)) {
                return vo;
            }
        }
        throw new AssertionError("no card " + title);
    }

    @Test
    public void monthAndDayCardsShowTheFiguresOfTheirPeriod() {
        AppHost.addSms("inbox", daysAgo(0, 9), ALICE, "hello");
        AppHost.addSms("inbox", daysAgo(0, 10), ALICE, "how are you");
        AppHost.addSms("inbox", daysAgo(0, 11), BOB, "promo");
        AppHost.addSms("sent", daysAgo(0, 12), UNKNOWN, "stop");
        AppHost.addSms("inbox", daysAgo(40, 9), BOB, "old");

        StatsByDateActivity screen = startApp();

        // Today: sent is "stop", 4 characters, to UNKNOWN; received are "hello", "how are you" and
        // "promo", 5 + 11 + 5 = 21 characters, average 7, twice from ALICE and once from BOB.
        List<String> expected = Arrays.asList("1 sent SMS", "3 received SMS", "to 1 contacts", "from 2 contacts",
                "Total characters: 4", "Average: 4 characters", "Total characters: 21", "Average: 7 characters",
                "Most frequent: " + UNKNOWN, "Most frequent: Alice");
        List<String> month = texts(row(screen, LIST, 0));
        // 40 days ago is always in an earlier month and off the first 31-day page, so the month
        // card shows today's figures.
        assertEquals(new SimpleDateFormat("MMMM yyyy").format(daysAgo(0, 0)), month.get(0));
        assertTrue(month.toString(), month.containsAll(expected));

        // Day cards start folded; tapping the header unfolds them, and again folds them.
        View today = row(screen, LIST, 1);
        // Folded, the card shows only its date, the two counts and a words header.
        assertEquals(Arrays.asList(day(0), "1 sent SMS", "3 received SMS", "Most used words"), texts(today));
        today.findViewById(R.id.date_container).performClick();
        assertTrue(texts(row(screen, LIST, 1)).containsAll(expected));
        // Tapping the looked-up row again folds it back to its four texts.
        row(screen, LIST, 1).findViewById(R.id.date_container).performClick();
        assertEquals(4, texts(row(screen, LIST, 1)).size());

        SmsByDateVO empty = findVO(screen, day(1));
        // Yesterday has no messages: its averages read "0" and its top sender is empty.
        assertEquals("0", empty.getAverageLengthMessageSend());
        assertEquals("0", empty.getAverageLengthMessageReceived());
        assertEquals("", empty.getPhonePopularReceived());

        // The next page holds the day of 40 days ago.
        View seeMore = row(screen, LIST, adapter(screen).getItemCount() - 1);
        seeMore.findViewById(R.id.see_more).performClick();
        AppHost.awaitLoads();
        // Days 31 to 61 arrive with the See more tap, day 40 among them.
        assertEquals(1, findVO(screen, day(40)).getCountReceived());
        assertEquals("Bob", findVO(screen, day(40)).getPhonePopularReceived());
    }

    @Test
    public void pagesOf31DaysWithOneHeaderPerMonthAndFilters() {
        // The first page ends loading before the screen shows, so before its menu is built.
        AppHost.grantPermissions();
        Robolectric.buildActivity(StartupActivity.class).setup();
        // The activity StartupActivity starts is taken from the application so its lifecycle steps
        // can be split.
        Intent intent = shadowOf(AppHost.getApplication()).getNextStartedActivity();
        ActivityController<StatsByDateActivity> controller = Robolectric.buildActivity(StatsByDateActivity.class, intent);
        controller.create().start();
        AppHost.awaitLoads();
        StatsByDateActivity screen = controller.postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        SmsByDateAdapter adapter = adapter(screen);
        // 31 day cards, one month card per month they span, and the button: if today is the 10th,
        // days 0 to 30 span two months, giving 34 rows.
        assertEquals(31 + months(0, 30) + 1, adapter.getItemCount());

        row(screen, LIST, adapter.getItemCount() - 1).findViewById(R.id.see_more).performClick();
        AppHost.awaitLoads();
        // A second page covers days 0 to 61; a month split across the pages keeps one header, so
        // months is taken over the whole range, and the set finds no repeated title.
        assertEquals(62 + months(0, 61) + 1, adapter.getItemCount());
        Set<String> titles = new HashSet<>();
        for (SmsByDateVO vo : adapter.getDataList()) {
            assertTrue(vo.getTitle(), titles.add(vo.getTitle()));
        }
        assertTrue(titles.contains(day(61)));
        assertFalse(titles.contains(day(62)));

        // Hiding the day cards leaves the month cards and the button, also on the next page.
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_filter_days).isChecked());
        assertTrue(menu.findItem(R.id.action_filter_months).isChecked());
        menu.performIdentifierAction(R.id.action_filter_days, 0);
        assertFalse(menu.findItem(R.id.action_filter_days).isChecked());
        assertEquals(months(0, 61) + 1, adapter.getItemCount());
        List<String> monthTitles = new ArrayList<>();
        for (SmsByDateVO vo : adapter.getDataList()) {
            if (vo.getStatType() == EnumStats.STATS_BY_MONTH) {
                monthTitles.add(vo.getTitle());
            }
        }
        // Row 1 is then the second month card, with no day cards between the first two.
        assertEquals(monthTitles.get(1), texts(row(screen, LIST, 1)).get(0));

        row(screen, LIST, adapter.getItemCount() - 1).findViewById(R.id.see_more).performClick();
        AppHost.awaitLoads();
        // The page loaded while days are hidden adds only its month headers, for days 0 to 92.
        assertEquals(months(0, 92) + 1, adapter.getItemCount());

        menu.performIdentifierAction(R.id.action_filter_months, 0);
        assertEquals(1, adapter.getItemCount());
        menu.performIdentifierAction(R.id.action_filter_days, 0);
        // Turning days back on shows all 93 loaded days, three pages of 31, and no month cards.
        assertEquals(93 + 1, adapter.getItemCount());
    }
}
