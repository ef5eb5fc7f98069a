/*
 * Callback for a back press that returns a boolean result.
 */
package it.evrinex.util;

public interface OnBackPressListener {

    boolean onBack();
}
