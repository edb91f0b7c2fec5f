/*
 * Mutable per-contact tally built by SmsContactStatsWrapperService: the display name or raw
 * number, how many messages match it, and that count as a percentage (0 to 100) of all messages
 * fetched.
 */
package fr.raltador.smscounter.model.beans;

public class SmsStatsContactBean {
    private String contact;
    private int nbSms;
    private double percentOfTotal;

    public SmsStatsContactBean() {

    }

    public SmsStatsContactBean(String contact, int nbSms, double percentOfTotal) {
        this.contact = contact;
        this.nbSms = nbSms;
        this.percentOfTotal = percentOfTotal;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getNbSms() {
        return nbSms;
    }

    public void setNbSms(int nbSms) {
        this.nbSms = nbSms;
    }

    public double getPercentOfTotal() {
        return percentOfTotal;
    }

    public void setPercentOfTotal(double percentOfTotal) {
        this.percentOfTotal = percentOfTotal;
    }

    /**
     * Bumps the count only; percentOfTotal stays stale until the caller recomputes it.
     */
    public void incrementNbMessage() {
        this.nbSms++;
    }
}
