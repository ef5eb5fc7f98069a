package it.ericsson.downloader;

/**
 * Order in which queued downloads are started: higher first.
 */
public enum Priority {
	LOW,
	MEDIUM,
	HIGH,
	IMMEDIATE
}
