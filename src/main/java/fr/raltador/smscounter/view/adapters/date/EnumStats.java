/*
 * Period kind of a date row; STATS_BY_DAYS rows show the most-used-words link.
 */
package fr.raltador.smscounter.view.adapters.date;

public enum EnumStats {

    STATS_BY_MONTH,
    STATS_BY_DAYS
}
