package fr.raltador.smscounter.model.beans;

/**
 * Messages of one hour of the day (0 to 23), and their share (0 to 100) of the whole search.
 */
public class HourBean {
    private int hour;
    private int count;
    private double percent;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
