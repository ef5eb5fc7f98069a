/*
 * Playable media entry that combines the descriptive and statistics data held by Statistic with
 * playback data. It answers the MovieItem getters from its own final fields: getVideoUrl returns
 * itemUrl, and the ad URL, text URL, user agent, category and ad resolver are returned as given.
 * All playback fields are fixed at construction.
 */
package it.dorviza.model;

import it.evrinex.media.AdResolver;
import it.evrinex.media.model.MovieCategory;
import it.evrinex.media.model.MovieItem;

import java.io.Serializable;
import java.util.Date;

public class PlayableItem extends Statistic implements Serializable, MovieItem, Link {

    private final String itemUrl, duration, adUrl, textUrl, userAgent;
    private final MovieCategory category;
    private final AdResolver adResolver;

    /**
     * Passes the first seventeen metadata arguments and tags to Statistic, then stores the
     * playback arguments unchanged, including any nulls.
     */
    public PlayableItem(String id, String title, String type, String channel, String autore, String editore, String brandName, Date datePublished, String fmt, String weblink, String subTitle, String subTitlePosition, String fasciaOraria, String stagione, String episodio, Statistics statistics, String itemUrl, String duration, MovieCategory category, String adUrl, String textUrl, String userAgent, AdResolver adResolver, Tags tags) {
        super(id, title, type, channel, autore, editore, brandName, datePublished, fmt, weblink, subTitle, subTitlePosition, fasciaOraria, stagione, episodio, statistics, tags);
        this.itemUrl = itemUrl;
        this.duration = duration;
        this.category = category;
        this.adUrl = adUrl;
        this.textUrl = textUrl;
        this.userAgent = userAgent;
        this.adResolver = adResolver;
    }

    @Override
    public MovieCategory getMovieCategory() {
        return category;
    }

    @Override
    public String getVideoUrl() {
        return itemUrl;
    }

    @Override
    public String getAdUrl() {
        return adUrl;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public String getTextUrl() {
        return textUrl;
    }

    @Override
    public AdResolver getAdResolver() {
        return adResolver;
    }

    /**
     * Falls back to "0" when no duration was given, so callers that parse it never receive null;
     * an empty string is returned as is.
     */
    public String getDuration() {
        if (duration == null)
            return "0";
        return duration;
    }
}
