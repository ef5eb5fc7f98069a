package it.dorviza.model;

/**
 * Event: the schedule of the channel at this index was downloaded again.
 */
public class PalinsestoUpdate {

    private final int index;

    public PalinsestoUpdate(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
