package it.dorviza.model;

/**
 * The programme on air on a channel (by its PathID) and how far it has gone, in percent.
 */
public class OnAir {

    private final String pathId;
    private final int progress;

    public OnAir(String pathId, int progress) {
        this.pathId = pathId;
        this.progress = progress;
    }

    public String getPathId() {
        return pathId;
    }

    public int getProgress() {
        return progress;
    }
}
