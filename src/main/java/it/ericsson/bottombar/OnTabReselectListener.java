package it.ericsson.bottombar;

public interface OnTabReselectListener {

	void onTabReSelected(int tabId);
}
