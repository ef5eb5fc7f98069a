/*
 * Holds an impression's id and its cdata text, both kept as strings.
 */
package it.dorviza.rest.model.response.advertising;

public class Impression {
	
	public String id;
	
	public String cdata;
}
