package it.ericsson.bottombar;

public interface TabSelectionInterceptor {

	/**
	 * Called when the user taps a tab other than the selected one; returning true keeps the old
	 * tab selected.
	 */
	boolean shouldInterceptTabSelection(int oldTabPosition, int newTabPosition);
}
