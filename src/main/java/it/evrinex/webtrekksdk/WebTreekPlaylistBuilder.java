/*
 * Receives a movie item and then one build call per playlist entry, in playlist order, chosen by
 * entry type. WebTrekkFacade creates a fresh instance for each playlist.
 */
package it.evrinex.webtrekksdk;

import it.evrinex.advertising.Midroll;
import it.evrinex.advertising.Postroll;
import it.evrinex.advertising.Preroll;
import it.evrinex.media.model.Bumper;
import it.evrinex.media.model.MovieItem;
import it.evrinex.media.model.Video;

public interface WebTreekPlaylistBuilder {

    void setMovieItem(MovieItem item);

    void build(Bumper bumper);

    void build(Preroll preroll);

    void build(Midroll midroll);

    void build(Postroll postroll);

    void build(Video video);
}
