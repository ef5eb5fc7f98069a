/*
 * Event for a download batch: a batch id fixed at construction and a byte status among
 * DOWNLOAD_FAILED (-1), DOWNLOADING (0) and DOWNLOADED (1).
 */
package it.dorviza.model;

public class DownloadEventMessage {
    public static final byte DOWNLOAD_FAILED = -1;
    public static final byte DOWNLOADING = 0;
    public static final byte DOWNLOADED = 1;

    private long batchId = -1;
    /**
     * Status can change later through the public setter, unlike the batch id; setStatus takes any
     * byte without checking it against the three constants.
     */
    private byte status = DOWNLOADING;

    public DownloadEventMessage(long batchId) {
        setBatchId(batchId);
        setStatus(DOWNLOADING);
    }

    public DownloadEventMessage(long batchId, byte status) {
        setBatchId(batchId);
        setStatus(status);
    }

    public long getBatchId() {
        return batchId;
    }

    private void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }
}
