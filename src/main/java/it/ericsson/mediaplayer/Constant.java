package it.ericsson.mediaplayer;

/**
 * Classe che contiene le costanti utilizzate.
 */
public class Constant {
    /**
     * Delay per il live di radio.
     */
    public static final int DELAY_LIVE_RADIO = 50000;
}
