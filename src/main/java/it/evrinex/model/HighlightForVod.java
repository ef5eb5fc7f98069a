/*
 * Video-on-demand highlight keyed by a fixed time, which also becomes its initial duration.
 */
package it.evrinex.model;

public class HighlightForVod extends Highlight<HighlightForVod> {

    private final long time;

    public HighlightForVod(String description, String secondaryDescription, String snapshotIcon, String snapshot, long time, String icon) {
        super(description, secondaryDescription, snapshotIcon, snapshot, icon);
        setDuration(time);
        this.time = time;
    }

    @Override
    public int compareTo(HighlightForVod that) {
        // The sign of the difference gives the order, e.g. 1000 against 4000 yields -3000, so the
        // first sorts earlier.
        return (int) (this.time - that.time);
    }

    @Override
    public long seekDelta(long position) {
        return time;
    }
}
