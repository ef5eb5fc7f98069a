/*
 * Holds GRStatistics values by string key in a LinkedHashMap, so iteration follows first-insertion
 * order; adding an existing key replaces its value but keeps its position.
 */
package it.dorviza.model.user;

import it.dorviza.model.GRStatistics;

import java.util.LinkedHashMap;

public class GRModel {
    private LinkedHashMap<String, GRStatistics> elements;

    public GRModel() {
        elements = new LinkedHashMap<>();
    }

    public GRModel(LinkedHashMap<String, GRStatistics> elements) {
        this.elements = elements;
    }

    public LinkedHashMap<String, GRStatistics> getElements() {
        return elements;
    }

    public void add(String key, GRStatistics element) {
        this.elements.put(key, element);
    }
}
