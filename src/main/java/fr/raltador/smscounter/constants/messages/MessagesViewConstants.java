/*
 * Message names signalling the end of statistics loads by date, contact, hour and most used words,
 * each with an error variant and, for words, a no-data variant; each value equals its constant's
 * name.
 */
package fr.raltador.smscounter.constants.messages;

/**
 * View constants
 */
public class MessagesViewConstants {

    public static final String END_LOAD_STATS_DATE = "END_LOAD_STATS_DATE";

    public static final String END_LOAD_STATS_DATE_ERROR = "END_LOAD_STATS_DATE_ERROR";

    public static final String END_LOAD_STATS_CONTACT = "END_LOAD_STATS_CONTACT";

    public static final String END_LOAD_STATS_CONTACT_ERROR = "END_LOAD_STATS_CONTACT_ERROR";

    public static final String END_LOAD_STATS_HOUR = "END_LOAD_STATS_HOUR";

    public static final String END_LOAD_STATS_HOUR_ERROR = "END_LOAD_STATS_HOUR_ERROR";

    public static final String END_LOAD_MOST_USED_WORDS = "END_LOAD_MOST_USED_WORDS";

    public static final String END_LOAD_MOST_USED_WORDS_ERROR = "END_LOAD_MOST_USED_WORDS_ERROR";

    public static final String END_LOAD_MOST_USED_WORDS_NO_DATA = "END_LOAD_MOST_USED_WORDS_NO_DATA";
}
