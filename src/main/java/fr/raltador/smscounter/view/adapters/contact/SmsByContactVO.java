/*
 * Holds one contact's name, message count and percentage; callers fill it through setters and
 * SmsByContactAdapter reads it when binding a card.
 */
package fr.raltador.smscounter.view.adapters.contact;

public class SmsByContactVO {

    private String contactName;
    private int nbSms;
    private double percent;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getNbSms() {
        return nbSms;
    }

    public void setNbSms(int nbSms) {
        this.nbSms = nbSms;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
