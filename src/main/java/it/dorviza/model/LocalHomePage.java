/*
 * HomeModel built from a given ordered map, with no behavior of its own.
 */
package it.dorviza.model;

import java.util.LinkedHashMap;

public class LocalHomePage extends HomeModel{

    public LocalHomePage(final LinkedHashMap<String, Statistics> elements) {
        super(elements);
    }

}
