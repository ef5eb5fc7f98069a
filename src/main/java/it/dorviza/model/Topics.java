/*
 * Mutable list of topic strings, built empty or filled from a Gson JsonArray in array order.
 */
package it.dorviza.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Topics implements Serializable {
    private final List<String> topics;

    public Topics(JsonArray topicsArray) {
        this();

        // getAsString throws for JSON objects, so the array is expected to hold strings or other
        // primitives.
        for (JsonElement e : topicsArray) {
            addTopic(e.getAsString());
        }
    }

    public Topics() {
        topics = new ArrayList<>();
    }

    public void addTopic(String topic) {
        topics.add(topic);
    }

    /**
     * Removes only the first equal entry, so earlier duplicates remain.
     */
    public void removeTopic(String topic) {
        topics.remove(topic);
    }
}
