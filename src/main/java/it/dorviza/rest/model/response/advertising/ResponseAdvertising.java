/*
 * Top-level response object that wraps a single Advertising entry.
 */
package it.dorviza.rest.model.response.advertising;

public class ResponseAdvertising {

	public Advertising advertising;

}
