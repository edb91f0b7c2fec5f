/*
 * Loads day-by-day and month-by-month SMS statistics in batches, walking backwards in time. Each
 * loadNextStats call reads the resume date from AppModelAccessor, computes one SmsStatsDateBean
 * per day for STEP_LOAD days and puts each into the shared stats map; when a day falls in a month
 * other than the last one seen, the whole month is also computed and added under a month key. The
 * date after the batch and the last month number are written back, so consecutive calls continue
 * where the previous one stopped.
 */
package fr.raltador.smscounter.model.services;

import android.content.Context;

import fr.raltador.commons.contact.ContactDataRetreiver;
import fr.raltador.commons.sms.SMSDataRetreiver;
import fr.raltador.commons.sms.SMSMessage;
import fr.raltador.commons.utils.DateUtils;
import fr.raltador.smscounter.constants.Constants;
import fr.raltador.smscounter.model.AppModelAccessor;
import fr.raltador.smscounter.model.beans.SmsStatsDateBean;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsDateStatsWrapperService {

    private Context ctx;
    /**
     * Number of days handled per loadNextStats call.
     */
    public static final int STEP_LOAD = 31;

    public SmsDateStatsWrapperService(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Example: starting from 31 January, one call loads 31 January down to 1 January (31 days),
     * adds the January month entry if January was not the last month seen, and stores 31 December
     * as the next start.
     */
    public void loadNextStats() {
        // Retrieve next date
        Date startDate = AppModelAccessor.getNextDate();

        Calendar current = Calendar.getInstance();
        current.setTime(startDate);

        // Get map data
        Map<String, SmsStatsDateBean> mapData = AppModelAccessor.getMapStats();
        // Load next stats
        for (int i = 0; i < STEP_LOAD; i++) {
            Date currentStart = current.getTime();

            Calendar currentRange = Calendar.getInstance();
            currentRange.setTime(currentStart);
            // Each day is queried from its start date to the same time one day later; no midnight
            // normalisation is applied here, so the window follows the time of the stored start
            // date.
            currentRange.add(Calendar.DAY_OF_YEAR, 1);

            Date currentEnd = currentRange.getTime();

            // On regarde si on a basculé le mois
            doCheckCurrentMonth(currentStart);

            // On charge les données
            SmsStatsDateBean stats = getStatsBetweenDates(currentStart, currentEnd);
            // date as string
            String dateAsString = DateUtils.formatDate(currentStart, Constants.DATE_FORMAT);
            mapData.put(dateAsString, stats);

            // On ramène de un jour
            current.add(Calendar.DAY_OF_YEAR, -1);
        }

        // On stocke la valeur au jour où on en est
        AppModelAccessor.setNextDate(current.getTime());
    }

    /**
     * Compares the month number only; on a mismatch, including null after init, it computes stats
     * from the first day of that month to the same time on the first day of the next, stores them
     * under the Constants.MONTH_FORMAT key, and records the month so later days of it skip this
     * step.
     */
    private void doCheckCurrentMonth(Date currentStart) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(currentStart);
        // Calendar.MONTH is zero-based, so one is added: January gives "1".
        String currentMonth = String.valueOf(tempCal.get(Calendar.MONTH) + 1);

        if (!currentMonth.equals(AppModelAccessor.getCurrentMonth())) {
            // On charge le mois de la date courante
            Map<String, SmsStatsDateBean> mapData = AppModelAccessor.getMapStats();

            // On se place au premier jour du mois
            Calendar calMin = Calendar.getInstance();
            calMin.setTime(currentStart);
            calMin.set(Calendar.DAY_OF_MONTH, 1);

            // On prend le premier jour du mois suivant
            Calendar calMax = Calendar.getInstance();
            calMax.setTime(calMin.getTime());
            calMax.add(Calendar.MONTH, 1);

            // On charge les données
            SmsStatsDateBean stats = getStatsBetweenDates(calMin.getTime(), calMax.getTime());
            // date as string
            String dateAsString = DateUtils.formatDate(currentStart, Constants.MONTH_FORMAT);
            mapData.put(dateAsString, stats);

            AppModelAccessor.setCurrentMonth(currentMonth);
        }
    }

    /**
     * Fetches received and sent messages for the same range and fills every figure of the bean
     * from those two lists. Popular contact names are only looked up when a popular number was
     * found, since getPopularContact returns an empty string for an empty list.
     */
    private SmsStatsDateBean getStatsBetweenDates(Date minDate, Date maxDate) {
        List<SMSMessage> listSmsReceived = SMSDataRetreiver.getReceivedSMSByDate(ctx, minDate, maxDate);
        List<SMSMessage> listSmsSend = SMSDataRetreiver.getSentSMSByDate(ctx, minDate, maxDate);

        SmsStatsDateBean stats = new SmsStatsDateBean();
        stats.setNbSmsReceived(listSmsReceived.size());
        stats.setNbSmsSent(listSmsSend.size());

        // Number of contacts
        stats.setNumberContactReceived(getNumberContacts(listSmsReceived));
        stats.setNumberContactSend(getNumberContacts(listSmsSend));

        // Length
        stats.setLengthReceived(getLengthMessagesList(listSmsReceived));
        stats.setLengthSend(getLengthMessagesList(listSmsSend));

        // Most popular phone number
        stats.setPhonePopularReceived(getPopularContact(listSmsReceived));
        stats.setPhonePopularSend(getPopularContact(listSmsSend));

        // Most popular contact
        if ((stats.getPhonePopularReceived() != null) && (!stats.getPhonePopularReceived().isEmpty())) {
            stats.setContactPopularReceived(ContactDataRetreiver.getContactNameFromPhoneNumber(ctx, stats.getPhonePopularReceived()));
        }

        if ((stats.getPhonePopularSend() != null) && (!stats.getPhonePopularSend().isEmpty())) {
            stats.setContactPopularSend(ContactDataRetreiver.getContactNameFromPhoneNumber(ctx, stats.getPhonePopularSend()));
        }

        return stats;
    }

    /**
     * Distinct phone numbers, counted as the key set of a map; a null number counts as one key.
     */
    private long getNumberContacts(List<SMSMessage> list) {
        long res = 0;

        if (list != null) {
            Map<String, Boolean> mapTel = new HashMap<String, Boolean>();
            for (SMSMessage message : list) {
                mapTel.put(message.getPhoneNumber(), true);
            }
            res = mapTel.keySet().size();
        }

        return res;
    }

    private long getLengthMessagesList(List<SMSMessage> list) {
        long res = 0;

        if (list != null) {
            for (SMSMessage message : list) {
                res += message.getMessageLength();
            }
        }

        return res;
    }

    /**
     * Picks the number with the highest tally; the strict greater-than keeps the first maximum met
     * in HashMap iteration order, so ties have no fixed winner. Returns "" when the list is null
     * or empty.
     */
    private String getPopularContact(List<SMSMessage> list) {
        String res = "";

        if (list != null) {
            Map<String, Integer> mapTel = new HashMap<String, Integer>();
            for (SMSMessage message : list) {
                // On charge la liste des téléphones et numbers
                String tel = message.getPhoneNumber();
                Integer val = mapTel.get(tel);
                if (val == null) {
                    // Pas présent, on ajoute
                    val = new Integer(1);
                }
                val++;
                mapTel.put(tel, val);
            }

            // On veut la plus grande
            int valMax = 0;
            for (String number : mapTel.keySet()) {
                Integer nbOccurs = mapTel.get(number);
                if (nbOccurs > valMax) {
                    valMax = nbOccurs;
                    res = number;
                }
            }
        }
        return res;
    }
}
