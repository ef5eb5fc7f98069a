package it.ericsson.downloader;

/**
 * Bytes written so far and the total size of a download (-1 when the server sends none).
 */
public class Progress {

	public long currentBytes;
	public long totalBytes;

	public Progress(long currentBytes, long totalBytes) {
		this.currentBytes = currentBytes;
		this.totalBytes = totalBytes;
	}
}
