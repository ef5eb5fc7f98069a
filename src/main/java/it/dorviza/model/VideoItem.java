/*
 * Extends PlayableItem with video-only data: highlights, subtitles, bsp and Topics. The
 * constructor forwards every shared value, from id through tags, to the superclass in the same
 * relative order and keeps the four extra values itself. After construction all four are
 * read-only.
 */
package it.dorviza.model;

import it.evrinex.media.AdResolver;
import it.evrinex.media.model.MovieCategory;

import java.util.Date;

public class VideoItem extends PlayableItem {
    private final String videoHighlights;
    private final String videoSubtitles;
    private final String bsp;
    private final Topics topics;

    /**
     * Parameter order matters: the four video values sit between statistics and mediaUrl while
     * tags comes last, so adding a field means editing this list and the super call together.
     */
    public VideoItem(
                     String id, String url, String title, String type, String summary, String label, String nextPage, Date publicationDate,
                     String image169, String image916, String image43, String image34, String image11,
                     String webLink, String isLive,
                     Statistics statistics,
                     String videoHighlights, String videoSubtitles,
                     String bsp,
                     Topics topics, String mediaUrl,
                     String mediaType, MovieCategory movieCategory, String credits,
                     String copyright, String duration, AdResolver adResolver, Tags tags) {
        super(id, url, title, type, summary, label, nextPage, publicationDate,
                image169, image916, image43, image34, image11,
                webLink, isLive,
                statistics, mediaUrl,
                mediaType, movieCategory, credits,
                copyright, duration, adResolver, tags);

        // Assigned only after super returns, because Java requires the superclass constructor call
        // to come first.
        this.videoHighlights = videoHighlights;
        this.videoSubtitles = videoSubtitles;

        this.bsp = bsp;
        this.topics = topics;
    }

    public String getVideoHighlights() {
        return videoHighlights;
    }

    public String getVideoSubtitles() {
        return videoSubtitles;
    }

    public String getBsp() {
        return bsp;
    }

    public Topics getTopics() {
        return topics;
    }
}
