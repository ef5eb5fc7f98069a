/*
 * Ordered map from a uuid key to a Statistics group.
 */
package it.dorviza.model;

import java.util.LinkedHashMap;

/**
 * Pojo relativo alla gestione della home/landing page.
 */
public class HomeModel {

	/**
	 * LinkedHashMap keeps insertion order; adding an existing key replaces its value but keeps its
	 * original position.
	 */
	private LinkedHashMap<String, Statistics> elements = new LinkedHashMap<>();

	public HomeModel() {}

	public HomeModel(final LinkedHashMap<String, Statistics> elements) {
		this.elements = elements;
	}

	public LinkedHashMap<String, Statistics> getElements() {
		return elements;
	}

	public void add(final String uuid, final Statistics statistics) {
		elements.put(uuid, statistics);
	}

}
