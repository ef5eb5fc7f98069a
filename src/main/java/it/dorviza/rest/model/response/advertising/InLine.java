/*
 * Groups the creatives and the impression list carried directly inside an ad.
 */
package it.dorviza.rest.model.response.advertising;

import java.util.List;

public class InLine {
	public List<Creative> creatives;
	public List<Impression> impressionList;
}
