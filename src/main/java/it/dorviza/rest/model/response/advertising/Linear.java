/*
 * Holds a duration string, two string-keyed maps for tracking events and their flags, and media
 * files.
 */
package it.dorviza.rest.model.response.advertising;

import java.util.List;
import java.util.Map;

public class Linear {
	public String duration;
	public Map<String, String> trackingEvents;
	public Map<String, Boolean> trackEventStatus;
	public List<MediaFile> mediaFiles;
}
