package it.dorviza.model;

/**
 * Event: the live programme changed; success is false when the next one could not be read.
 */
public class NextDirettaMessage {

    private final boolean success;

    public NextDirettaMessage(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
