package it.ericsson.downloader.request;

import it.ericsson.downloader.Priority;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects what a download needs; build() makes the request.
 */
public class DownloadRequestBuilder implements RequestBuilder {

	final String url;
	final String dirPath;
	final String fileName;
	final Map<String, String> headers = new HashMap<>();
	Priority priority = Priority.MEDIUM;
	int connectTimeout = 20000;
	int readTimeout = 20000;
	String userAgent;
	Object tag;

	public DownloadRequestBuilder(String url, String dirPath, String fileName) {
		this.url = url;
		this.dirPath = dirPath;
		this.fileName = fileName;
	}

	@Override
	public DownloadRequestBuilder setPriority(Priority priority) {
		this.priority = priority;
		return this;
	}

	@Override
	public DownloadRequestBuilder setHeader(String name, String value) {
		headers.put(name, value);
		return this;
	}

	@Override
	public DownloadRequestBuilder setConnectTimeout(int timeout) {
		connectTimeout = timeout;
		return this;
	}

	@Override
	public DownloadRequestBuilder setReadTimeout(int timeout) {
		readTimeout = timeout;
		return this;
	}

	@Override
	public DownloadRequestBuilder setUserAgent(String useragent) {
		userAgent = useragent;
		return this;
	}

	@Override
	public DownloadRequestBuilder setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	public DownloadRequest build() {
		return new DownloadRequest(this);
	}
}
