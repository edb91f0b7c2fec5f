/*
 * Counts word frequencies in messages from one day. getMostUsedWords fetches received and sent
 * messages with their bodies from the selected date up to the following day, splits each body on
 * spaces, trims and lowercases each piece, and tallies the non-empty words in a map.
 */
package fr.raltador.smscounter.model.services;

import android.content.Context;

import fr.raltador.commons.mvc.model.wrapperservice.AbstractWrapperService;
import fr.raltador.commons.sms.SMSDataRetreiver;
import fr.raltador.commons.sms.SMSMessage;
import fr.raltador.commons.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsMostUsedWordService extends AbstractWrapperService {
    public SmsMostUsedWordService(Context context) {
        super(context);
    }

    public Map<String, Integer> getMostUsedWords(Date selectedDate) {
        // On veut récupérer les SMS ultimes
        Calendar max = Calendar.getInstance();
        max.setTime(selectedDate);
        // Adding a day and then normalising with DateUtils.getDateAtMidnight gives an upper bound
        // that keeps the whole selected day.
        max.add(Calendar.DAY_OF_YEAR, 1);

        Date maxDateStrict = max.getTime();
        maxDateStrict = DateUtils.getDateAtMidnight(maxDateStrict);

        List<SMSMessage> listMessage = new ArrayList<SMSMessage>();
        listMessage.addAll(SMSDataRetreiver.getReceivedSMSByDateWithMessage(getContext(), selectedDate, maxDateStrict));
        listMessage.addAll(SMSDataRetreiver.getSentSMSByDateWithMessage(getContext(), selectedDate, maxDateStrict));

        return processMessageList(listMessage);
    }

    /**
     * Example: the bodies "Hello  hello" and "World" give {hello=2, world=1}; the double space
     * yields an empty piece that isValidWord drops. Messages with a null body are skipped.
     */
    private Map<String, Integer> processMessageList(List<SMSMessage> listMessages) {
        Map<String, Integer> map = new HashMap<String, Integer>();

        if (listMessages != null) {
            for (SMSMessage message : listMessages) {
                String msg = message.getMessage();
                String[] words = getWordsFromMessage(msg);
                if (words != null) {
                    // On charge les mots dans la map
                    for (String word : words) {
                        word = trimWord(word);
                        if (isValidWord(word)) {
                            Integer valueWord = map.get(word);
                            if (valueWord == null) {
                                map.put(word, 1);
                            } else {
                                map.put(word, valueWord + 1);
                            }
                        }
                    }
                }
            }
        }
        return map;
    }

    private String[] getWordsFromMessage(String message) {
        if (message == null) {
            return null;
        } else {
            // Splits on a single space only, so punctuation stays attached ("ok!" and "ok" count
            // apart) and tabs or line breaks inside a body do not separate words.
            return message.split(" ");
        }
    }

    private String trimWord(String word) {
        if (word == null) {
            return null;
        } else {
            // toLowerCase without a locale follows the device's default locale.
            return word.trim().toLowerCase();
        }
    }

    private boolean isValidWord(String word) {
        return (word != null) && (!word.isEmpty());
    }
}
