package it.dorviza.model;

/**
 * Event: the on-demand player moved to the next item of its playlist; success is false when the playlist ended.
 */
public class NextAODMessage {

    private final boolean success;

    public NextAODMessage(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
