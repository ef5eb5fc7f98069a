/*
 * Wraps an array of highlights for index access; get accepts positions from zero to size minus
 * one.
 */
package it.evrinex.model;

import java.io.Serializable;

public class Highlights implements Serializable {
    private final  Highlight[] highlights;

    public Highlights(Highlight... highlights) {
        this.highlights = highlights;
    }

    public int size() {
        return highlights.length;
    }

    public Highlight get(int position) {
        return highlights[position];
    }
}
