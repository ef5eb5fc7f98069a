package it.dorviza.model;

import it.evrinex.media.AdResolver;
import it.evrinex.media.model.MovieCategory;

import java.util.Date;

/**
 * An audio item that can be played, with its advertising.
 */
public class AudioItem extends PlayableItem {

    public AudioItem(String id, String url, String title, String type, String summary, String label, String nextPage, Date publicationDate, String image169, String image916, String image43, String image34, String image11, String webLink, String isLive, Statistics related, String itemUrl, String duration, MovieCategory category, String adUrl, String textUrl, String userAgent, AdResolver adResolver, Tags tags) {
        super(id, url, title, type, summary, label, nextPage, publicationDate, image169, image916, image43, image34, image11, webLink, isLive, related, itemUrl, duration, category, adUrl, textUrl, userAgent, adResolver, tags);
    }
}
