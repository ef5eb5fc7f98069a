package it.evrinex.media;

import it.evrinex.advertising.Midroll;
import it.evrinex.advertising.Postroll;
import it.evrinex.media.model.Playlist;

import java.io.Serializable;

/**
 * Resolves the ad positions in Postrolls and Midrolls
 */

public interface AdResolver extends Serializable {

    /**
     * Default Ad Roll ordering: the Midrolls are discarded and the ads are inserted before the first Postroll, or at the end if there is none
     */
    AdResolver DEFAULT = new AdResolver() {
        @Override
        public Playlist merge(Playlist ads, Playlist content) {
            // Midrolls are dropped entirely by this ordering, so their group positions never apply
            // here.
            content.removeAll(Midroll.class);
            int postroll = content.indexOf(Postroll.class);
            // With no Postroll, index size() appends the ads at the end. The content playlist is
            // changed in place and returned.
            content.insert(postroll == -1 ? content.size() : postroll, ads);
            return content;
        }
    };

    /**
     * Merges the advertising playlist with the content one
     *
     * @param ads     the Advertising PLaylist
     * @param content the content Playlist
     * @return the content playlist with the ads in {@code ads} inserted
     */
    Playlist merge(Playlist ads, Playlist content);

}
