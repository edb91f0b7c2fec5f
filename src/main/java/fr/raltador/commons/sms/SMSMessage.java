/*
 * Plain holder for one SMS: phone number, timestamp, body length and, only when it was read, the
 * body itself.
 */
package fr.raltador.commons.sms;

import java.util.Date;

/**
 * One SMS as SMSDataRetreiver reads it; the message is set only when asked for.
 */
public class SMSMessage {

    private String phoneNumber;
    private Date date;
    /**
     * Filled even when message stays null: BaseLibraryTest expects 8 for the body "at start" while
     * getMessage returns null.
     */
    private int messageLength;
    private String message;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getMessageLength() {
        return messageLength;
    }

    public void setMessageLength(int messageLength) {
        this.messageLength = messageLength;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
