/*
 * Fluent contract for configuring a request: each setter returns a RequestBuilder, so calls chain,
 * as in setPriority(p).setReadTimeout(t).
 */
package it.ericsson.downloader.request;

import it.ericsson.downloader.Priority;

public interface RequestBuilder {

	public RequestBuilder setPriority(Priority priority);

	public RequestBuilder setHeader(String name, String value);

	public RequestBuilder setConnectTimeout(int timeout);

	public RequestBuilder setReadTimeout(int timeout);

	public RequestBuilder setUserAgent(String useragent);

	public RequestBuilder setTag(Object tag);

}
