/*
 * Holds the display data shared by timeline highlights: trimmed descriptions, image references and
 * a duration. Subclasses supply the sort order through compareTo and the seek target through
 * seekDelta. The self-bounded type parameter makes each subclass comparable only with its own
 * kind.
 */
package it.evrinex.model;

public abstract class Highlight<T extends Highlight> implements Comparable<T> {

    private final String description;
    private final String secondaryDescription;
    /**
     * The only mutable field, assigned after construction through setDuration; it starts at zero.
     */
    private long duration;
    private final String snapshotIcon;
    private final String snapshot;
    private final String icon;

    public Highlight(String description, String secondaryDescription, String snapshotIcon, String snapshot, String icon) {
        // Both descriptions are trimmed once here, with null passed through, so the getters return
        // them without surrounding whitespace.
        this.description = description == null ? null : description.trim();
        this.secondaryDescription = secondaryDescription != null ? secondaryDescription.trim() : null;
        this.snapshotIcon = snapshotIcon;
        this.snapshot = snapshot;
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public String getSnapshotIcon() {
        return snapshotIcon;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public String getIcon() {
        return icon;
    }

    public String getSecondaryDescription() {
        return secondaryDescription;
    }

    /**
     * @return the seek position of this highlight relative to the timeline's position, in milliseconds.
     */
    public abstract long seekDelta(long timelinePosition);
}
