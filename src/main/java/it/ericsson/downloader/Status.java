package it.ericsson.downloader;

/**
 * State of a download known to {@link EricssonDownloader}, by its id.
 */
public enum Status {
	QUEUED,
	RUNNING,
	PAUSED,
	COMPLETED,
	CANCELLED,
	FAILED,
	UNKNOWN
}
