/*
 * Immutable query for the hour breakdown: SmsHourStatsService reads the start date, the end date
 * (whose whole day is fetched) and which message direction to count.
 */
package fr.raltador.smscounter.controllers.vbean;

import java.util.Date;

public class HourSearchParametersVBean {
    private final Date startDate;

    private final Date endDate;

    private final EnumSMSType smsType;

    public HourSearchParametersVBean(Date startDate, Date endDate, EnumSMSType smsType) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.smsType = smsType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public EnumSMSType getSmsType() {
        return smsType;
    }

    /**
     * BOTH makes SmsHourStatsService merge received and sent messages into one set of counts.
     */
    public enum EnumSMSType {
        SMS_RECEIVED,
        SMS_SENT,
        BOTH
    }
}
