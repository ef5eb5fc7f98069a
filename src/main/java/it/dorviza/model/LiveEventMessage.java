/*
 * Message carrying one int status, set by the constructor and fixed because its setter is private.
 */
package it.dorviza.model;

public class LiveEventMessage {

    private int status = 0;

    public LiveEventMessage(int status) {
        this.setStatus(status);
    }

    public int getStatus() {
        return status;
    }

    private void setStatus(int status) {
        this.status = status;
    }

}
