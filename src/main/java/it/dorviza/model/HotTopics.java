/*
 * List of HotTopic items copied on the way in and on the way out, so adding or removing through
 * either list leaves the stored one unchanged.
 */
package it.dorviza.model;

import java.util.ArrayList;
import java.util.List;

public class HotTopics {

    private final List<HotTopic> hotTopics;

    public HotTopics(final List<HotTopic> hotTopics) {
        this.hotTopics = new ArrayList<>(hotTopics);
    }

    public List<HotTopic> getHotTopics() {
        return new ArrayList<>(hotTopics);
    }

}
