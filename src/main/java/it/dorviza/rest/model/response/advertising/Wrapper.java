/*
 * Holds a tag URI and two options kept as strings, plus creatives and impressions.
 */
package it.dorviza.rest.model.response.advertising;

import java.util.List;

public class Wrapper  {
	
	public String vastadTagURI;

	public String followAdditonalWrappers;

	public String allowMultipleAds;

	public List<Creative> creatives;

	public List<Impression> impressionList;

}
