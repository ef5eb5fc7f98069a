/*
 * Carries one connectivity change as a status byte, one of the three constants below, plus a
 * connection type.
 */
package it.evrinex.model;

public class ConnectivityEventMessage {

    public static final byte CONNECTION_LOST = 0;
    public static final byte CONNECTION_RESUMED = 1;
    public static final byte CONNECTION_ONLY_WIFI = 2;

    private byte status = CONNECTION_RESUMED;

    /**
     * Stays -1 unless the two-argument constructor supplies a type, since no setter changes it.
     */
    private int connectionType = -1;

    public ConnectivityEventMessage(byte status) {
        setStatus(status);
    }

    public ConnectivityEventMessage(byte status, int connectionType) {
        this(status);
        this.connectionType = connectionType;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public int getConnectionType() {
        return connectionType;
    }
}
