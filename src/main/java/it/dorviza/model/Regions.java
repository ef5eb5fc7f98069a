/*
 * Wraps a Region list, copying it when built and on every read, so callers never share the stored
 * list.
 */
package it.dorviza.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Regions implements Serializable {
    private final List<Region> regions;

    public Regions(List<Region> list) {
        this.regions = new ArrayList<>(list);
    }

    public List<Region> getRegions() {
        return new ArrayList<>(this.regions);
    }
}
