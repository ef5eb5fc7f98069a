/*
 * Shared time-unit conversion values; MILLIS_IN_A_DAY equals 86400000, which fits in an int.
 */
package it.evrinex.util;

public interface Constants {

    int A_MINUTE_IN_MILLIS = 60000;
    double A_SECOND_IN_MINUTES = 1. / 60.;
    int MILLIS_IN_A_DAY = 24 * 60 * 60 * 1000;
    int MINUTES_IN_A_DAY = 24 * 60;
}
