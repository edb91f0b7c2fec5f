/*
 * Static gateway to the shared application model from ModelUtils: each getter casts the object
 * stored under a fixed key back to its type, and each setter replaces it. initModel must run
 * first, since it creates the empty date-stats map that SmsDateStatsWrapperService fills in place
 * and seeds the date that service walks backwards from.
 */
package fr.raltador.smscounter.model;

import fr.raltador.commons.mvc.model.AppModel;
import fr.raltador.commons.mvc.model.ModelUtils;
import fr.raltador.commons.utils.DateUtils;
import fr.raltador.smscounter.controllers.vbean.ContactSearchParametersVBean;
import fr.raltador.smscounter.model.beans.SmsStatsContactBean;
import fr.raltador.smscounter.model.beans.SmsStatsDateBean;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppModelAccessor {
    private static final String KEY_MAPDATA = "keyMapData";
    private static final String KEY_NEXT_DATE = "keyNextDate";
    private static final String KEY_CURRENT_MONTH = "keyCurrentMonth";
    private static final String KEY_STAT_CONTACT = "keyStatsByContact";
    public static final String KEY_SEARCH_CONTACT = "KEY_SEARCH_CONTACT";


    private AppModelAccessor() {

    }

    /**
     * Resets the daily and monthly stats map and sets the next date to load from
     * DateUtils.getDateAtMidnight of now. The current month key is not written here, so on a fresh
     * model it reads as null and the first month check always loads that month.
     */
    public static void initModel() {
        AppModel model = ModelUtils.getModel();

        model.putDataInModel(KEY_MAPDATA, new HashMap<String, SmsStatsDateBean>());

        Date now = new Date();
        Date nextDate = DateUtils.getDateAtMidnight(now);
        model.putDataInModel(KEY_NEXT_DATE, nextDate);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, SmsStatsDateBean> getMapStats() {
        // Returns the map instance stored at init, so callers that put into it change the model
        // directly; it is null if initModel was never called.
        return (Map<String, SmsStatsDateBean>) ModelUtils.getMapModel().get(KEY_MAPDATA);
    }

    public static Date getNextDate() {
        return (Date) ModelUtils.getMapModel().get(KEY_NEXT_DATE);
    }

    public static void setNextDate(Date newDate) {
        AppModel model = ModelUtils.getModel();
        model.putDataInModel(KEY_NEXT_DATE, newDate);
    }

    public static String getCurrentMonth() {
        // Month number as a string, "1" to "12", as written by SmsDateStatsWrapperService.
        return (String) ModelUtils.getMapModel().get(KEY_CURRENT_MONTH);
    }

    public static void setCurrentMonth(String currentMonth) {
        AppModel model = ModelUtils.getModel();
        model.putDataInModel(KEY_CURRENT_MONTH, currentMonth);
    }

    public static void setStatsContact(Map<String, SmsStatsContactBean> mapData) {
        AppModel model = ModelUtils.getModel();
        model.putDataInModel(KEY_STAT_CONTACT, mapData);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, SmsStatsContactBean> getStatsContact() {
        return (Map<String, SmsStatsContactBean>) ModelUtils.getMapModel().get(KEY_STAT_CONTACT);
    }

    public static void setContactSearchParameters(ContactSearchParametersVBean vbean) {
        AppModel model = ModelUtils.getModel();
        model.putDataInModel(KEY_SEARCH_CONTACT, vbean);
    }

    public static ContactSearchParametersVBean getContactSearchParameters() {
        return (ContactSearchParametersVBean) ModelUtils.getMapModel().get(KEY_SEARCH_CONTACT);
    }
}
