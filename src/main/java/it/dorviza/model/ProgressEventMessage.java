/*
 * Carries a progress value, a millisecond position and an id. progress can be set only by the
 * constructor, because its setter is private, while currentMillis and id have public setters and
 * may change after the message is built.
 */
package it.dorviza.model;

public class ProgressEventMessage {
    private int progress = 0;
    private long currentMillis = 0;
    private String id;

    public ProgressEventMessage(int progress, long currentMillis, String id) {
        setProgress(progress);
        setCurrentMillis(currentMillis);
        setId(id);
    }

    /**
     * @return the progress
     */
    public int getProgress() {
        return progress;
    }

    /**
     * @param progress the progress to set
     */
    private void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCurrentMillis() {
        return currentMillis;
    }

    public void setCurrentMillis(long currentMillis) {
        this.currentMillis = currentMillis;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
