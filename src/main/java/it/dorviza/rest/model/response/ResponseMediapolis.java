/*
 * Holds a list of video strings from a response; it has no setter.
 */
package it.dorviza.rest.model.response;

import java.io.Serializable;
import java.util.List;

public class ResponseMediapolis implements Serializable {
	private List<String> video;

	public List<String> getVideo() {
		return video;
	}
}
