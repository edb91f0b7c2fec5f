/*
 * Builds the most-used-words list for the view. loadMostUsedWords stores the date filter, shows
 * the loader and starts the inherited permission check. Once READ_SMS and READ_CONTACTS are
 * granted, doReadAccessGranted runs on a worker thread. It asks SmsMostUsedWordService for word
 * counts, turns them into WordBean objects with percentages, sorts them by count in descending
 * order, drops short words and keeps at most MAX_DISPLAY_ELEMENTS. The view then receives the
 * list, a no-data signal or an error signal, and the loader is hidden at the end in every case.
 */
package fr.raltador.smscounter.controllers;

import android.app.Activity;

import fr.raltador.commons.logger.Logger;
import fr.raltador.commons.mvc.utils.DialogInvoker;
import fr.raltador.smscounter.constants.Constants;
import fr.raltador.smscounter.constants.messages.MessagesViewConstants;
import fr.raltador.smscounter.model.beans.WordBean;
import fr.raltador.smscounter.model.services.SmsMostUsedWordService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MostUsedWordsController extends SmsCounterRuntimeController {

    /**
     * Words shorter than this many characters are removed. For example, "ok" (2 characters) is
     * dropped and "yes" (3 characters) is kept.
     */
    private static final int MIN_LENGTH_WORD = 3;

    public static final int MAX_DISPLAY_ELEMENTS = 100;

    /**
     * Set by loadMostUsedWords and read later on the worker thread. When it is null, a null date
     * is passed to the service.
     */
    private String selectedDate;

    public MostUsedWordsController(Activity origine) {
        super(origine);
    }

    @Override
    protected void doReadAccessGranted() {
        executeInThread(new Runnable() {
            @Override
            public void run() {

                try {
                    SmsMostUsedWordService mostUsedWordService = new SmsMostUsedWordService(origine);

                    Date dateFilter = convertToDate(selectedDate);
                    Map<String, Integer> result = mostUsedWordService.getMostUsedWords(dateFilter);

                    // Percentages are computed here over every word, before short words are
                    // filtered out. They are therefore shares of all counted words, and the ones
                    // shown need not add up to 100.
                    List<WordBean> words = getWordsAsBean(result);
                    sortByCountDesc(words);

                    // Sorting comes before truncation, so the 100 entries kept are those with the
                    // highest counts.
                    words = filterListByTooShort(words);
                    words = filterListByCount(words);

                    // If the list is empty after filtering, for example when every word has fewer
                    // than 3 characters, the no-data message is sent instead of an empty list.
                    if (words == null || words.isEmpty()) {
                        sendMessageToView(MessagesViewConstants.END_LOAD_MOST_USED_WORDS_NO_DATA, MessagesViewConstants.END_LOAD_MOST_USED_WORDS_NO_DATA);
                    } else {
                        sendMessageToView(MessagesViewConstants.END_LOAD_MOST_USED_WORDS, words);
                    }

                } catch (Exception exc) {
                    Logger.getLogger().logError(exc.getMessage(), exc);
                    // The error signal is sent from the Runnable given to the dialog, so the view
                    // gets it through that callback.
                    DialogInvoker.invokeErrorDialog(origine, "Error occured !!", new Runnable() {
                        @Override
                        public void run() {
                            sendMessageToView(MessagesViewConstants.END_LOAD_MOST_USED_WORDS_ERROR, MessagesViewConstants.END_LOAD_MOST_USED_WORDS_ERROR);
                        }
                    });

                } finally {
                    // Runs after both success and failure, so the loader shown by
                    // loadMostUsedWords is hidden even on the error-dialog path.
                    sendMessageToView("LOADER", "HIDE_LOADER");
                }
            }
        });
    }

    /**
     * Returns a new list. Beans with a null word are removed along with the short ones.
     */
    private List<WordBean> filterListByTooShort(List<WordBean> words) {
        List<WordBean> result;

        if (words == null) {
            result = null;
        } else {
            result = new ArrayList<>();
            for (WordBean wordBean : words) {
                if (wordBean.getWord() != null && wordBean.getWord().length() >= MIN_LENGTH_WORD) {
                    result.add(wordBean);
                }
            }
        }

        return result;
    }

    private List<WordBean> filterListByCount(List<WordBean> words) {
        List<WordBean> result;

        if (words == null) {
            result = null;
        } else {
            result = words;
            if (words.size() > MAX_DISPLAY_ELEMENTS) {
                // subList returns a view over the sorted list, not a copy. With 150 words, the
                // first 100 are kept.
                result = words.subList(0, MAX_DISPLAY_ELEMENTS);
            }
        }
        return result;
    }

    /**
     * Parses the text with Constants.DATE_FORMAT. If parsing fails, the error is logged and null
     * is returned, just as for a null input.
     */
    private Date convertToDate(String selectDate) {

        Date result = null;
        if (selectDate != null) {
            DateFormat formatter = new SimpleDateFormat(Constants.DATE_FORMAT);

            try {
                result = formatter.parse(selectDate);
            } catch (ParseException pe) {
                Logger.getLogger().logError(pe.getMessage(), pe);
            }
        }

        return result;
    }

    private void sortByCountDesc(List<WordBean> words) {
        if (words != null) {
            Collections.sort(words, new Comparator<WordBean>() {
                @Override
                public int compare(WordBean lhs, WordBean rhs) {
                    // Subtracting in this order gives descending counts. With counts 5 (lhs) and 2
                    // (rhs), compare returns -3, which puts 5 first.
                    return rhs.getCount() - lhs.getCount();
                }
            });
        }
    }

    /**
     * Percent is count / total * 100, so counts 3 and 1 give 75 and 25. Multiplying by 1.0 forces
     * floating-point division. A null or empty map gives an empty list, and no division happens.
     */
    private List<WordBean> getWordsAsBean(Map<String, Integer> result) {
        List<WordBean> words = new ArrayList<>();
        int total = 0;
        if (result != null) {
            for (Map.Entry<String, Integer> entry : result.entrySet()) {
                WordBean wordBean = new WordBean();
                wordBean.setWord(entry.getKey());
                wordBean.setCount(entry.getValue());
                words.add(wordBean);
                total += entry.getValue();

            }

            for (WordBean wordBean : words) {
                wordBean.setPercent(wordBean.getCount() * 1.0 / total * 100);
            }
        }
        return words;
    }

    /**
     * Entry point from the view. The actual load happens in doReadAccessGranted, either at once or
     * after the user answers the permission request.
     */
    public void loadMostUsedWords(String selectDate) {
        selectedDate = selectDate;
        sendMessageToView("LOADER", "SHOW_LOADER");

        checkSMSReadPermission();
    }
}
