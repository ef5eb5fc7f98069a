/*
 * Describes a movie to play: its video, ad and text URLs, user agent, category, and the AdResolver
 * that merges ads.
 */
package it.evrinex.media.model;

import it.evrinex.media.AdResolver;

import java.io.Serializable;

public interface MovieItem extends Serializable {
    String getUserAgent();
    String getVideoUrl();
    AdResolver getAdResolver();
    MovieCategory getMovieCategory();
    String getTextUrl();
    String getAdUrl();

}
