/*
 * Provides one guard that returns its argument unchanged, or throws NullPointerException with the
 * given message when the argument is null.
 */
package it.evrinex.util;

public final class Check {

    private Check() {

    }

    public static <T> T notNull(String errorMessage, T instance) {
        if (instance == null) {
            throw new NullPointerException(errorMessage);
        }
        return instance;
    }
}
