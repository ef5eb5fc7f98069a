package it.ericsson.downloader;

public interface OnPauseListener {

	void onPause();
}
