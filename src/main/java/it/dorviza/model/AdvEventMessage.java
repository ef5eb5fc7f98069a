/*
 * Message carrying one AdvState value, STARTED or FINISHED, set in the constructor; there is no
 * setter.
 */
package it.dorviza.model;

public class AdvEventMessage {

    private AdvState advState;

    public AdvEventMessage(AdvState advState) {
        this.advState = advState;
    }

    public AdvState getAdvState() {
        return advState;
    }

    public enum AdvState {
        STARTED,
        FINISHED
    }
}
