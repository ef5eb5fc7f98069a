/*
 * Orders live highlights by absolute position and gives the seek offset as position minus live
 * position, e.g. 5000 against 3000 yields 2000.
 */
package it.evrinex.model;

public class HighlightForLive extends Highlight<HighlightForLive> {

    private final long position;

    public HighlightForLive(String description, String secondaryDescription, String snapshotIcon, String snapshot, long position, String icon) {
        super(description, secondaryDescription, snapshotIcon, snapshot, icon);
        this.position = position;
    }

    @Override
    public int compareTo(HighlightForLive that) {
        return this.position < that.position ? -1 : this.position == that.position ? 0 : 1;
    }

    @Override
    public long seekDelta(long livePosition) {
        return position - livePosition;
    }
}
