/*
 * Holds one ad entry: its id and sequence strings, plus wrapper and inline parts.
 */
package it.dorviza.rest.model.response.advertising;

public class Advertising {
	
	public String id;
	
	public String sequence;
	
	public Wrapper wrapper;

	public InLine inLine;
}
