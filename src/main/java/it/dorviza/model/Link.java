/*
 * Serializable contract for an item with an id, name, URL, next page and validity check.
 */
package it.dorviza.model;

import java.io.Serializable;

public interface Link extends Serializable {

    String getId();

    String getName();

    boolean isValid();

    String getUrl();

    String getNextPage();

}
