/*
 * Opens the words screen from a day card and checks how it counts the words of that day's received
 * and sent messages: case folded together, most frequent first, at most 100 rows, short words left
 * out of the list but kept in the totals, and a no-data view when nothing remains.
 */
package fr.raltador.smscounter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

import fr.raltador.smscounter.host.AppHost;
import fr.raltador.smscounter.view.activities.MostUsedWordsActivity;
import fr.raltador.smscounter.view.activities.StatsByDateActivity;

import static org.junit.Assert.assertEquals;

public class MostUsedWordsTest extends AppTestBase {

    private static final int LIST = R.id.most_used_word_recycler_view;

    private static MostUsedWordsActivity openWordsOfToday() {
        StatsByDateActivity dates = startApp();
        // Row 1 is taken as today's card, which the date check on day(0) below confirms.
        row(dates, R.id.sms_date_recycler_view, 1).findViewById(R.id.stat_date_most_used_word_link).performClick();
        return (MostUsedWordsActivity) AppHost.followStartedActivities();
    }

    @Test
    public void theLinkOfADayCardListsItsWordsMostFrequentFirst() {
        // "The" and "the" in both messages give "the" 3 and "cat" 2; yesterday's message is
        // outside the day and not counted.
        AppHost.addSms("inbox", daysAgo(0, 9), ALICE, "The cat and the dog");
        AppHost.addSms("sent", daysAgo(0, 10), BOB, "the CAT is here");
        AppHost.addSms("inbox", daysAgo(1, 9), ALICE, "yesterday");

        MostUsedWordsActivity screen = openWordsOfToday();

        assertEquals(day(0), ((TextView) screen.findViewById(R.id.most_used_word_date)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.most_used_words_no_data_view).getVisibility());
        // "is" is too short to be listed, but counts in the percentages: 3 of 9 words.
        assertEquals(5, count(screen, LIST));
        assertEquals(Arrays.asList("the", "3", "33.33%"), texts(row(screen, LIST, 0)));
        assertEquals(Arrays.asList("cat", "2", "22.22%"), texts(row(screen, LIST, 1)));
        // The progress bar takes the integer part of 33.33.
        assertEquals(33, ((ProgressBar) row(screen, LIST, 0).findViewById(R.id.most_used_words_progressbar)).getProgress());
    }

    @Test
    public void atMost100WordsAndTheNoDataViewWhenNoWordIsLongEnough() {
        // "first" twice, then 150 different words once each: 151 words qualify, so the cap of 100
        // applies and "first", with count 2, leads.
        StringBuilder body = new StringBuilder("first first");
        for (int i = 0; i < 150; i++) {
            body.append(" word").append(i);
        }
        AppHost.addSms("inbox", daysAgo(0, 9), ALICE, body.toString());
        MostUsedWordsActivity screen = openWordsOfToday();
        assertEquals(100, count(screen, LIST));
        assertEquals("first", texts(row(screen, LIST, 0)).get(0));

        // Every word is two letters or fewer, like "is" above, so none is listed.
        AppHost.addSms("inbox", daysAgo(1, 9), ALICE, "ok a b");
        // Opens the screen directly with a day's text rather than through a card.
        MostUsedWordsActivity.startMostUsedWordsActivity(screen, day(1));
        screen = (MostUsedWordsActivity) AppHost.followStartedActivities();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.most_used_words_no_data_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.most_used_words_data_view).getVisibility());
    }
}
