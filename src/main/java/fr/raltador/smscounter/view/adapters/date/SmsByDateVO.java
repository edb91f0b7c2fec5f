/*
 * Carries one period's statistics for a card in SmsByDateAdapter, plus three fields that steer its
 * display. indicClosed collapses the details section, indicViewHidden removes the row from
 * positions and counts altogether, and statType decides whether the words link appears. Since the
 * booleans start false and statType starts null, a fresh VO shows as an expanded, visible card
 * without the link until these are set.
 */
package fr.raltador.smscounter.view.adapters.date;

public class SmsByDateVO {

    private long countSend;
    private long countReceived;
    /**
     * Printed as the card heading, and passed to the delegate as the date when the words link is
     * tapped.
     */
    private String title;
    private long numberContactSend;
    private long numberContactReceived;
    /**
     * The length, average and popular fields are strings appended to their labels as given; a null
     * one prints as "null".
     */
    private String lengthMessageReceived;
    private String lengthMessageSend;
    private String averageLengthMessageReceived;
    private String averageLengthMessageSend;
    private String phonePopularSend;
    private String phonePopularReceived;
    /**
     * Flipped by a tap on the card header; true hides the details container.
     */
    private boolean indicClosed;
    private EnumStats statType;
    /**
     * Read on every position lookup and count, so changing it shifts the positions of later rows;
     * the adapter must be refreshed afterwards.
     */
    private boolean indicViewHidden;

    public long getCountSend() {
        return countSend;
    }

    public void setCountSend(long countSend) {
        this.countSend = countSend;
    }

    public long getCountReceived() {
        return countReceived;
    }

    public void setCountReceived(long countReceived) {
        this.countReceived = countReceived;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getLengthMessageReceived() {
        return lengthMessageReceived;
    }

    public void setLengthMessageReceived(String lengthMessageReceived) {
        this.lengthMessageReceived = lengthMessageReceived;
    }

    public String getLengthMessageSend() {
        return lengthMessageSend;
    }

    public void setLengthMessageSend(String lengthMessageSend) {
        this.lengthMessageSend = lengthMessageSend;
    }

    public String getAverageLengthMessageReceived() {
        return averageLengthMessageReceived;
    }

    public void setAverageLengthMessageReceived(String averageLengthMessageReceived) {
        this.averageLengthMessageReceived = averageLengthMessageReceived;
    }

    public String getAverageLengthMessageSend() {
        return averageLengthMessageSend;
    }

    public void setAverageLengthMessageSend(String averageLengthMessageSend) {
        this.averageLengthMessageSend = averageLengthMessageSend;
    }

    public String getPhonePopularSend() {
        return phonePopularSend;
    }

    public void setPhonePopularSend(String popularSend) {
        this.phonePopularSend = popularSend;
    }

    public String getPhonePopularReceived() {
        return phonePopularReceived;
    }

    public void setPhonePopularReceived(String phonePopularReceived) {
        this.phonePopularReceived = phonePopularReceived;
    }

    public void setIndicClosed(boolean indicClosed) {
        this.indicClosed = indicClosed;
    }

    public boolean isIndicClosed() {
        return indicClosed;
    }

    public EnumStats getStatType() {
        return statType;
    }

    public void setStatType(EnumStats statType) {
        this.statType = statType;
    }

    public boolean isIndicViewHidden() {
        return indicViewHidden;
    }

    public void setIndicViewHidden(boolean indicViewHidden) {
        this.indicViewHidden = indicViewHidden;
    }
}
