package it.ericsson.bottombar;

public interface OnTabSelectListener {

	void onTabSelected(int tabId);
}
