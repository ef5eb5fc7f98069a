package it.ericsson.downloader;

public interface OnStartOrResumeListener {

	void onStartOrResume();
}
