/*
 * Statistics for one day or one month, filled by SmsDateStatsWrapperService.getStatsBetweenDates
 * and stored in the shared model map under a formatted date key. Every figure exists twice, once
 * for received and once for sent messages.
 */
package fr.raltador.smscounter.model.beans;

public class SmsStatsDateBean {

    /**
     * Message counts for the period, taken from the sizes of the retrieved lists.
     */
    private long nbSmsSent;
    private long nbSmsReceived;

    /**
     * Count of distinct phone numbers in the period, not of messages.
     */
    private long numberContactSend;
    private long numberContactReceived;

    /**
     * Sums of getMessageLength over every message of the period.
     */
    private long lengthReceived;
    private long lengthSend;

    /**
     * Phone number with the most messages in the period; an empty string when there were none.
     */
    private String phonePopularSend;
    private String phonePopularReceived;

    /**
     * Contact name looked up from the matching popular number; left null when that number is
     * empty.
     */
    private String contactPopularSend;
    private String contactPopularReceived;


    public long getNbSmsSent() {
        return nbSmsSent;
    }

    public void setNbSmsSent(long nb) {
        this.nbSmsSent = nb;
    }

    public long getNbSmsReceived() {
        return nbSmsReceived;
    }

    public void setNbSmsReceived(long nb) {
        this.nbSmsReceived = nb;
    }

    public long getNumberContactSend() {
        return numberContactSend;
    }

    public void setNumberContactSend(long numberContactSend) {
        this.numberContactSend = numberContactSend;
    }

    public long getNumberContactReceived() {
        return numberContactReceived;
    }

    public void setNumberContactReceived(long numberContactReceived) {
        this.numberContactReceived = numberContactReceived;
    }

    /**
     * Prints only the two message counts; the contact, length and popular fields are left out.
     */
    @Override
    public String toString() {
        return "SmsStatsDateBean{" +
                "nbSmsSent=" + nbSmsSent +
                ", nbSmsReceived=" + nbSmsReceived +
                '}';
    }

    public long getLengthReceived() {
        return lengthReceived;
    }

    public void setLengthReceived(long lengthReceived) {
        this.lengthReceived = lengthReceived;
    }

    public long getLengthSend() {
        return lengthSend;
    }

    public void setLengthSend(long lengthSend) {
        this.lengthSend = lengthSend;
    }

    public String getPhonePopularSend() {
        return phonePopularSend;
    }

    public void setPhonePopularSend(String phonePopularSend) {
        this.phonePopularSend = phonePopularSend;
    }

    public String getPhonePopularReceived() {
        return phonePopularReceived;
    }

    public void setPhonePopularReceived(String phonePopularReceived) {
        this.phonePopularReceived = phonePopularReceived;
    }

    public String getContactPopularSend() {
        return contactPopularSend;
    }

    public void setContactPopularSend(String contactPopularSend) {
        this.contactPopularSend = contactPopularSend;
    }

    public String getContactPopularReceived() {
        return contactPopularReceived;
    }

    public void setContactPopularReceived(String contactPopularReceived) {
        this.contactPopularReceived = contactPopularReceived;
    }
}
