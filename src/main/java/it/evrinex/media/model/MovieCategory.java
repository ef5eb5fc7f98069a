package it.evrinex.media.model;

import java.io.Serializable;

/**
 * LIVE items never get a stored resume position in MediaSessionStore.
 */
public enum MovieCategory implements Serializable {
    /**
     * Live event
     */
    LIVE,
    /**
     * Video On demand
     */
    VOD
}
