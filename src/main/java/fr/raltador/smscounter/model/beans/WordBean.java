package fr.raltador.smscounter.model.beans;

/**
 * One word of a day's messages: how often it occurs, and its share (0 to 100) of all words.
 */
public class WordBean {
    private String word;
    private int count;
    private double percent;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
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
