/*
 * A HashMap from string keys to LocalSessionStore.Session values; the one-argument constructor
 * copies the mappings of the given map.
 */
package it.dorviza.util;

import java.util.HashMap;
import java.util.Map;

public class UserReadLater extends HashMap<String, LocalSessionStore.Session> {

    public UserReadLater(Map<String, LocalSessionStore.Session> m) {
        super(m);
    }

    public UserReadLater() {
    }
}
