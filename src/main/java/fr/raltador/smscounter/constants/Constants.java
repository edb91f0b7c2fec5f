/*
 * Shared key name and two date patterns, day/month/year and month/year.
 */
package fr.raltador.smscounter.constants;

public class Constants {

    public static final String KEY_ERROR_MESSAGE = "KEY_ERROR_MESSAGE";

    public static final String DATE_FORMAT = "dd/MM/yyyy";
    public static final String MONTH_FORMAT = "MM/yyyy";


}
