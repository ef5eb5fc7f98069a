package it.dorviza.model;

import java.util.Date;

/**
 * A search result: its "tipo" stands where a statistic has its next page.
 */
public class Solr extends Statistic {

    public Solr(String id, String url, String title, String type, String summary, String label, String tipo, Date date, String image169, String image916, String image43, String image34, String image11, String webLink, String isLive, Statistics related, Tags tags) {
        super(id, url, title, type, summary, label, tipo, date, image169, image916, image43, image34, image11, webLink, isLive, related, tags);
    }
}
