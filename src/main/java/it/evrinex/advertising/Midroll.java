/*
 * Ad with a stored position and a fixed group number. It starts active, and consume switches it
 * off permanently, so isActive lets callers skip it after that.
 */
package it.evrinex.advertising;

public final class Midroll extends Advertising {

    private boolean active = true;

    private long position;
    private final int group;

    public Midroll(int group) {
        this.group = group;
    }

    @Override
    protected Midroll cloneAndMerge(Advertising advertising) {
        // The clone keeps this group but starts active with position 0, because merge copies
        // neither of them.
        final Midroll result = new Midroll(group);
        merge(advertising, result);
        return result;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }

    public int getGroup() {
        return group;
    }

    @Override
    public boolean isActive() {
        return active;
    }
    
    public void consume() {
        active = false;
    }

}
