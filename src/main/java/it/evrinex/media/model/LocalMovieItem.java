package it.evrinex.media.model;

/**
 * A MovieItem whose Playlist is already known
 */

public interface LocalMovieItem extends MovieItem {

    /**
     * Retrieves the Playlist associated with this MovieItem
     *
     * @return the Playlist of this MovieItem
     */
    Playlist getPlaylist();
}
