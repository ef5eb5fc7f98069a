/*
 * Pairs an ad id and its own id with one linear media description.
 */
package it.dorviza.rest.model.response.advertising;

public class Creative {
	 public String adId;
	 public String id;
	 public Linear linear;
}
