/*
 * Immutable holder for a contact search: a date range plus a flag choosing received rather than
 * sent messages. AppModelAccessor stores and returns it under KEY_SEARCH_CONTACT in the shared
 * model.
 */
package fr.raltador.smscounter.controllers.vbean;

import java.util.Date;

public class ContactSearchParametersVBean {
    private final Date startDate;
    private final Date endDate;
    private final boolean isReceived;

    public ContactSearchParametersVBean(Date startDate, Date endDate, boolean isReceived) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.isReceived = isReceived;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean isReceived() {
        return isReceived;
    }
}
