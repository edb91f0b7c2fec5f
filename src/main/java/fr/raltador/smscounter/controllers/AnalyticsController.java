/*
 * Records screen views, searches and menu or button taps as Firebase Analytics events for the
 * activity passed in. Each method builds a fresh Bundle whose ITEM_NAME is one of the constants
 * below, adds its own string values, fetches the FirebaseAnalytics instance for origine and logs a
 * VIEW_ITEM, SEARCH or SELECT_CONTENT event. The methods share no mutable state and can be called
 * in any order. Each method catches any Exception and only writes it to the Logger, so an
 * Exception thrown while logging is not passed on to the navigation or loading code that triggered
 * it.
 */
package fr.raltador.smscounter.controllers;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import fr.raltador.commons.logger.Logger;
import fr.raltador.commons.mvc.controller.AbstractController;
import fr.raltador.commons.utils.DateUtils;
import fr.raltador.smscounter.constants.Constants;
import fr.raltador.smscounter.controllers.vbean.HourSearchParametersVBean;

import java.util.Date;

public class AnalyticsController extends AbstractController {

    /**
     * Item names sent with the events. The public ones can be read by other classes, while the
     * private ones are used only inside this class.
     */
    public static final String ACTIVITY_STATISTICS_BY_DATE = "ACTIVITY_STATISTICS_BY_DATE";

    private static final String ACTIVITY_STATISTICS_BY_HOUR = "ACTIVITY_STATISTICS_BY_HOUR";

    private static final String ACTIVITY_STATISTICS_BY_CONTACT = "ACTIVITY_STATISTICS_BY_CONTACT";

    private static final String ACTIVITY_MOST_USED_WORDS = "ACTIVITY_MOST_USED_WORDS";

    public static final String SEARCH_BY_HOUR = "SEARCH_BY_HOUR";

    public static final String SEARCH_BY_CONTACT = "SEARCH_BY_CONTACT";

    /**
     * CONTENT_TYPE values that tell menu toggles apart from button taps in SELECT_CONTENT events.
     */
    public static final String TYPE_MENU = "Menu";

    public static final String SHOW_HIDE_DAYS = "ShowHideDays";

    private static final String SHOW_HIDE_MONTHS = "ShowHideMonths";

    public static final String TYPE_BUTTON = "Button";

    private static final String NEXT_BUTTON = "NextButton";

    public AnalyticsController(Activity origine) {
        super(origine);
    }

    /**
     * Logs a VIEW_ITEM event naming the statistics-by-date screen. StatsByDateController calls it
     * just before pushing that screen.
     */
    public void logEventShowStatisticsByDate() {
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, ACTIVITY_STATISTICS_BY_DATE);

            // The instance is looked up on every call rather than stored, so the controller keeps
            // no analytics state between calls.
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(origine);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
        } catch (Exception exc) {
            // Swallowing the exception stops analytics from interrupting the action that called
            // this method.
            Logger.getLogger().logError(exc.getMessage(), exc);
        }
    }

    /**
     * Same VIEW_ITEM pattern as above, naming the statistics-by-contact screen.
     */
    public void logEventShowStaticsticsByContact() {
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, ACTIVITY_STATISTICS_BY_CONTACT);

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(origine);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
        } catch (Exception exc) {
            Logger.getLogger().logError(exc.getMessage(), exc);
        }
    }

    /**
     * Same VIEW_ITEM pattern, naming the statistics-by-hour screen.
     */
    public void logEventShowStaticsticsByHour() {
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, ACTIVITY_STATISTICS_BY_HOUR);

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(origine);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
        } catch (Exception exc) {
            Logger.getLogger().logError(exc.getMessage(), exc);
        }
    }

    /**
     * Same VIEW_ITEM pattern, naming the most-used-words screen.
     */
    public void logEventShowMostUsedWords() {
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, ACTIVITY_MOST_USED_WORDS);

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(origine);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
        } catch (Exception exc) {
            Logger.getLogger().logError(exc.getMessage(), exc);
        }
    }

    /**
     * Logs a SEARCH event holding the chosen date range, formatted with Constants.DATE_FORMAT, and
     * the received flag as the text "true" or "false". Every value goes into the Bundle as a
     * string.
     */
    public void logEventSearchByContact(Date startDate, Date endDate, boolean received) {
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, SEARCH_BY_CONTACT);
            // If formatting throws, the catch below logs the error and no event is sent.
            params.putString("search_param_startDate", DateUtils.formatDate(startDate, Constants.DATE_FORMAT));
            params.putString("search_param_endDate", DateUtils.formatDate(endDate, Constants.DATE_FORMAT));
            params.putString("search_param_isReceived", String.valueOf(received));

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(origine);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, params);
        } catch (Exception exc) {
            Logger.getLogger().logError(exc.getMessage(), exc);
        }
    }

    /**
     * Same SEARCH event as the contact search, but with hour_param_ keys read from the view bean.
     * String.valueOf turns smsType into text whatever its type.
     */
    public void logEventSearchByHour(HourSearchParametersVBean vBean) {
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, SEARCH_BY_HOUR);
            params.putString("hour_param_startDate", DateUtils.formatDate(vBean.getStartDate(), Constants.DATE_FORMAT));
            params.putString("hour_param_endDate", DateUtils.formatDate(vBean.getEndDate(), Constants.DATE_FORMAT));
            params.putString("hour_param_smsType", String.valueOf(vBean.getSmsType()));

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(origine);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, params);
        } catch (Exception exc) {
            Logger.getLogger().logError(exc.getMessage(), exc);
        }
    }

    /**
     * Logs a SELECT_CONTENT event of type Menu for the show/hide days toggle, with its new checked
     * state as menu_value.
     */
    public void logEventClicShowHideDays(boolean isChecked) {

        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, TYPE_MENU);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, SHOW_HIDE_DAYS);
            params.putString("menu_value", String.valueOf(isChecked));

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(origine);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        } catch (Exception exc) {
            Logger.getLogger().logError(exc.getMessage(), exc);
        }

    }

    /**
     * Twin of the days toggle that differs only in ITEM_NAME, so both toggles report their state
     * under the same menu_value key.
     */
    public void logEventClicShowHideMonths(boolean isChecked) {
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, TYPE_MENU);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, SHOW_HIDE_MONTHS);
            params.putString("menu_value", String.valueOf(isChecked));

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(origine);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        } catch (Exception exc) {
            Logger.getLogger().logError(exc.getMessage(), exc);
        }
    }

    /**
     * Button tap event. Unlike the menu events, it carries only a type and a name.
     */
    public void logEventClicOnNextButton() {
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, TYPE_BUTTON);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, NEXT_BUTTON);

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(origine);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        } catch (Exception exc) {
            Logger.getLogger().logError(exc.getMessage(), exc);
        }
    }
}
