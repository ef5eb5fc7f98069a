package it.ericsson.mediaplayer;

/**
 * Play mode handed to PlaybackInterface.setPlayMode. No caller passes a mode yet, so it has no
 * constants.
 */
public enum PlayMode {
}
