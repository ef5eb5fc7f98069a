package it.ericsson.downloader;

/**
 * Why a download failed: a server answer other than 2xx, or a connection/file error.
 */
public class Error {

	private final boolean serverError;
	private final boolean connectionError;
	private final int responseCode;
	private final Exception exception;

	public Error(int responseCode, boolean serverError, boolean connectionError, Exception exception) {
		this.responseCode = responseCode;
		this.serverError = serverError;
		this.connectionError = connectionError;
		this.exception = exception;
	}

	public boolean isServerError() {
		return serverError;
	}

	public boolean isConnectionError() {
		return connectionError;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public Exception getException() {
		return exception;
	}
}
