/*
 * Reads SMS messages from the system content provider for a time window, from either the sent box
 * or the inbox. Four public entry points pick the box and whether the text is kept; all go through
 * getSMS, which turns each row into an SMSMessage with number, date and length.
 */
package fr.raltador.commons.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SMS data
 */
public class SMSDataRetreiver {

    /**
     * Private access
     */
    private SMSDataRetreiver() {
        super();
    }

    /**
     * Sent sms by dates
     */
    public static List<SMSMessage> getSentSMSByDate(Context ctx, Date dateStart, Date dateEnd) {

        return getSMS(ctx, dateStart, dateEnd, true, false);
    }

    /**
     * Sent sms by dates with details
     */
    public static List<SMSMessage> getSentSMSByDateWithMessage(Context ctx, Date dateStart, Date dateEnd) {

        return getSMS(ctx, dateStart, dateEnd, true, true);
    }

    public static List<SMSMessage> getReceivedSMSByDate(Context ctx, Date dateStart, Date dateEnd) {

        return getSMS(ctx, dateStart, dateEnd, false, false);
    }

    /**
     * Received sms by dates with details
     */
    public static List<SMSMessage> getReceivedSMSByDateWithMessage(Context ctx, Date dateStart, Date dateEnd) {

        return getSMS(ctx, dateStart, dateEnd, false, true);
    }

    /**
     * The window is half-open: a message at exactly dateStart is included, one at dateEnd is not.
     * For example, start 1000 and end 2000 in milliseconds give the filter date>=1000 and
     * date<2000.
     */
    private static List<SMSMessage> getSMS(Context ctx, Date dateStart, Date dateEnd, boolean indicSent, boolean withMessage) {

        List<SMSMessage> listResult = new ArrayList<SMSMessage>();

        String filter = "date>="+dateStart.getTime()+" and date<"+dateEnd.getTime();

        Uri uriSMS;

        if (indicSent) {
            uriSMS = Uri.parse("content://sms/sent");
        } else {
            uriSMS = Uri.parse("content://sms/inbox");
        }

        // All columns are requested and no sort order is given, so rows come in the provider's
        // default order.
        Cursor cursor = ctx.getContentResolver().query(uriSMS, null,filter,null,null);

        while (cursor.moveToNext()) {

            SMSMessage smsMessage = new SMSMessage();

            smsMessage.setPhoneNumber(cursor.getString(cursor.getColumnIndexOrThrow("address")));
            smsMessage.setDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("date"))));

            String message = cursor.getString(cursor.getColumnIndexOrThrow("body"));

            // The length is recorded whenever a body exists, even when withMessage is false, so
            // counts work without keeping the text.
            if (message != null) {
                smsMessage.setMessageLength(message.length());
            }

            if (withMessage) {
                smsMessage.setMessage(message);
            }


            listResult.add(smsMessage);
        }

        cursor.close();

        return listResult;
    }


}
