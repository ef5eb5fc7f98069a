package it.dorviza.model;

import it.evrinex.media.AdResolver;
import it.evrinex.media.model.MovieCategory;

import java.util.Date;

/**
 * A live video stream, titled by its name and description.
 */
public class LiveVideo extends VideoItem {

    public LiveVideo(String id, String url, String title, String type, String summary, String label, String nextPage, Date publicationDate, String image169, String image916, String image43, String image34, String image11, String webLink, String isLive, Statistics related, String videoHighlights, String videoSubtitles, String bsp, Topics topics, String videoUrl, String duration, MovieCategory movieCategory, String adUrl, String textUrl, String userAgent, AdResolver adResolver, Tags tags) {
        super(id, url, title, type, summary, label, nextPage, publicationDate, image169, image916, image43, image34, image11, webLink, isLive, related, videoHighlights, videoSubtitles, bsp, topics, videoUrl, duration, movieCategory, adUrl, textUrl, userAgent, adResolver, tags);
    }
}
