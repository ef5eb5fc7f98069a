package it.ericsson.downloader;

public interface OnDownloadListener {

	void onDownloadComplete();

	void onError(Error error);
}
