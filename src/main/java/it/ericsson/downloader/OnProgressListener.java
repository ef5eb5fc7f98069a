package it.ericsson.downloader;

public interface OnProgressListener {

	void onProgress(Progress progress);
}
