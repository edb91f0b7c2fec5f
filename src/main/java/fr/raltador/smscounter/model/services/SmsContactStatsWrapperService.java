/*
 * Builds per-contact message counts for a date range and publishes them to the shared model. One
 * call fetches either received or sent messages, groups them by contact name (or by raw number
 * when no contact matches), and stores the map with AppModelAccessor.setStatsContact, replacing
 * any earlier result.
 */
package fr.raltador.smscounter.model.services;

import android.content.Context;

import fr.raltador.commons.contact.ContactDataRetreiver;
import fr.raltador.commons.mvc.model.wrapperservice.AbstractWrapperService;
import fr.raltador.commons.sms.SMSDataRetreiver;
import fr.raltador.commons.sms.SMSMessage;
import fr.raltador.commons.utils.DateUtils;
import fr.raltador.smscounter.model.AppModelAccessor;
import fr.raltador.smscounter.model.beans.SmsStatsContactBean;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsContactStatsWrapperService extends AbstractWrapperService {

    public SmsContactStatsWrapperService(Context ctx) {
        super(ctx);
    }

    /**
     * Returns nothing; callers read the result back with AppModelAccessor.getStatsContact.
     */
    public void loadSmsByContactBetweenDate(Date minDate, Date maxDate, boolean isReceived) {
        // On veut récupérer les SMS ultimes
        Calendar max = Calendar.getInstance();
        max.setTime(maxDate);
        // One day is added to maxDate before DateUtils.getDateAtMidnight, so the upper bound given
        // to the retriever lies beyond maxDate and messages from the end date itself are kept.
        max.add(Calendar.DAY_OF_YEAR, 1);

        Date maxDateStrict = max.getTime();
        maxDateStrict = DateUtils.getDateAtMidnight(maxDateStrict);

        List<SMSMessage> listMessage;
        if (isReceived) {
            listMessage = SMSDataRetreiver.getReceivedSMSByDate(getContext(), minDate, maxDateStrict);
        } else {
            listMessage = SMSDataRetreiver.getSentSMSByDate(getContext(), minDate, maxDateStrict);
        }
        Map<String, SmsStatsContactBean> mapContact = processListMessage(listMessage);

        AppModelAccessor.setStatsContact(mapContact);
    }

    /**
     * Keys by contact name, so two numbers saved under one contact merge into one entry. Messages
     * with a null or empty number are skipped but still count in the denominator: with 4 messages,
     * of which 1 has no number and 1 comes from a given contact, that contact gets 1 / 4 * 100 =
     * 25.0.
     */
    private Map<String, SmsStatsContactBean> processListMessage(List<SMSMessage> listMessage) {
        Map<String, SmsStatsContactBean> mapContact = new HashMap<String, SmsStatsContactBean>();

        if (listMessage != null) {
            for (SMSMessage message : listMessage) {
                // Get Contact name
                if ((message.getPhoneNumber() != null)
                        && (!message.getPhoneNumber().isEmpty())) {
                    String contactName = ContactDataRetreiver.getContactNameFromPhoneNumber(getContext(), message.getPhoneNumber());
                    if (contactName == null) {
                        contactName = message.getPhoneNumber();
                    }
                    SmsStatsContactBean contact = mapContact.get(contactName);
                    if (contact == null) {
                        contact = new SmsStatsContactBean();
                        contact.setContact(contactName);
                        mapContact.put(contactName, contact);
                    }
                    contact.incrementNbMessage();
                    // Recomputed on every increment, so after the loop each entry holds its final
                    // share.
                    contact.setPercentOfTotal(contact.getNbSms() / (1.0 * listMessage.size()) * 100);
                }

            }
        }

        return mapContact;
    }
}
