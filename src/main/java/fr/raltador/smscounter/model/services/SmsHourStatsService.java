/*
 * Counts messages by hour of day over a date range. getSmsByHours fetches received messages, sent
 * messages or both according to the search bean, then tallies each message under the hour of its
 * date in the device's default time zone.
 */
package fr.raltador.smscounter.model.services;

import android.content.Context;

import fr.raltador.commons.mvc.model.wrapperservice.AbstractWrapperService;
import fr.raltador.commons.sms.SMSDataRetreiver;
import fr.raltador.commons.sms.SMSMessage;
import fr.raltador.commons.utils.DateUtils;
import fr.raltador.smscounter.controllers.vbean.HourSearchParametersVBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SmsHourStatsService extends AbstractWrapperService {
    public SmsHourStatsService(Context context) {
        super(context);
    }

    public Map<Integer, Integer> getSmsByHours(HourSearchParametersVBean searchVBean) {
        // On veut récupérer les SMS ultimes
        Calendar max = Calendar.getInstance();
        max.setTime(searchVBean.getEndDate());
        // The bound is moved one day past the end date and passed through
        // DateUtils.getDateAtMidnight so messages sent on the end date itself are fetched.
        max.add(Calendar.DAY_OF_YEAR, 1);

        Date maxDateStrict = max.getTime();
        maxDateStrict = DateUtils.getDateAtMidnight(maxDateStrict);

        List<SMSMessage> listMessage = new ArrayList<SMSMessage>();
        switch (searchVBean.getSmsType()) {
            case SMS_SENT:
                listMessage.addAll(SMSDataRetreiver.getSentSMSByDate(getContext(), searchVBean.getStartDate(), maxDateStrict));
                break;
            case SMS_RECEIVED:
                listMessage.addAll(SMSDataRetreiver.getReceivedSMSByDate(getContext(), searchVBean.getStartDate(), maxDateStrict));
                break;
            // Received messages are added before sent ones; the order does not affect the counts.
            case BOTH:
                listMessage.addAll(SMSDataRetreiver.getReceivedSMSByDate(getContext(), searchVBean.getStartDate(), maxDateStrict));
                listMessage.addAll(SMSDataRetreiver.getSentSMSByDate(getContext(), searchVBean.getStartDate(), maxDateStrict));
                break;
            // Leaves the list empty, which yields an empty map.
            default:
                break;
        }

        return processMessageList(listMessage);
    }

    /**
     * The TreeMap keeps hours in ascending order, 0 to 23; hours without messages have no entry.
     * Example: messages at 09:15, 09:50 and 21:05 give {9=2, 21=1}.
     */
    private Map<Integer, Integer> processMessageList(List<SMSMessage> listMessages) {
        Map<Integer, Integer> map = new TreeMap<Integer, Integer>();

        if (listMessages != null) {
            // One Calendar is reused for every message and reset with setTime each time.
            Calendar cal = Calendar.getInstance();
            for (SMSMessage message : listMessages) {
                cal.setTime(message.getDate());
                // On retrouve le numero de l'heure
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                Integer value = map.get(hour);
                if (value == null) {
                    map.put(hour, 1);
                } else {
                    map.put(hour, value + 1);
                }
            }
        }
        return map;
    }
}
