package it.ericsson.downloader;

public interface OnCancelListener {

	void onCancel();
}
