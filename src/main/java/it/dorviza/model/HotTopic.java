package it.dorviza.model;

import java.util.Date;

/**
 * A hot topic: its path is the url of the statistic.
 */
public class HotTopic extends Statistic {

    public HotTopic(String id, String pathID, String name, String type, String summary, String label, String nextPage, Date publicationDate, String image169, String image916, String image43, String image34, String image11, String webLink, String live, Statistics related, Tags tags) {
        super(id, pathID, name, type, summary, label, nextPage, publicationDate, image169, image916, image43, image34, image11, webLink, live, related, tags);
    }
}
