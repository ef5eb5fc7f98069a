/*
 * Holds one media file's url and delivery value as plain strings.
 */
package it.dorviza.rest.model.response.advertising;

public class MediaFile{
	
	public String url;
	
	public String delivery;
}
