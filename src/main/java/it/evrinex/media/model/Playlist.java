/*
 * An ordered, mutable list of PlaylistItems plus the midroll break positions it was built with.
 * Resolvers and callers edit it in place through insert, remove, replace and merge, and query it
 * by class with indexOf, filter, getContent and the advertising duration helpers. When one
 * playlist is inserted into another, items are shared by reference.
 */
package it.evrinex.media.model;

import it.evrinex.advertising.Advertising;
import it.evrinex.advertising.Wrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Playlist {

    private final List<PlaylistItem> items;
    /**
     * Filled from the constructor argument; getMidrollBreaks returns this list itself, so changes
     * to it show here.
     */
    private final List<Integer> midrollBreaks = new ArrayList<>();

    public Playlist(List<Integer> midrollBreaks) {
        items = new ArrayList<>();
        this.midrollBreaks.addAll(midrollBreaks);
    }

    public Playlist(List<Integer> midrollBreaks, PlaylistItem... items) {
        this.items = new ArrayList<>(items.length);
        this.midrollBreaks.addAll(midrollBreaks);

        for (PlaylistItem item : items)
            this.items.add(item);
    }

    public void add(PlaylistItem item) {
        items.add(item);
    }

    /**
     * Unchecked cast: a wrong target type fails with ClassCastException where the result is
     * assigned.
     */
    public <T extends PlaylistItem> T get(int position) {
        return (T) items.get(position);
    }

    public int size() {
        return items.size();
    }

    public void replace(int index, PlaylistItem item) {
        this.items.set(index, item);
    }

    /**
     * Adds the other playlist's items at index, shifting later ones right; its midroll breaks are
     * not carried over.
     */
    public void insert(int index, Playlist subPlaylist) {
        this.items.addAll(index, subPlaylist.items);
    }

    public void insert(int index, PlaylistItem item) {
        this.items.add(index, item);

    }

    /**
     * Only the first match counts, and subclasses match because isInstance is used.
     */
    public int indexOf(Class<? extends PlaylistItem> itemClass) {
        for (int i = 0; i < items.size(); i++)
            if (itemClass.isInstance(items.get(i)))
                return i;
        return -1;
    }

    /**
     * Returns the first Video, or null when there is none.
     */
    public Video getContent() {
        for (PlaylistItem item : items)
            if (item instanceof Video)
                return ((Video) item);

        return null;
    }

    public long getAdvertisingDuration(Class<? extends Advertising> advertisingClass) {
        long totalDuration = 0;
        for (PlaylistItem item : items)
            if (advertisingClass.isInstance(item))
                totalDuration += ((Advertising) item).getDuration();

        return totalDuration;
    }

    /**
     * Each advertising item gets the total duration from it to the end of its run of consecutive
     * ads; other items get 0. For example, [Ad 10, Ad 20, Video, Ad 5] gives [30, 20, 0, 5], the
     * time left in each break.
     */
    public long[] getAdvertisingDurations() {
        long[] result = new long[items.size()];
        long duration = 0;
        for (int i = items.size() - 1; i >= 0; i--) {
            PlaylistItem item = items.get(i);
            if (item instanceof Advertising) {
                duration += ((Advertising) item).getDuration();
                result[i] = duration;
            } else
                duration = 0;
        }

        return result;
    }

    public <T extends PlaylistItem> List<T> filter(Class<T> playlistItemClass) {
        final ArrayList<T> result = new ArrayList<>(items.size());
        for (PlaylistItem item : items)
            if (playlistItemClass.isInstance(item))
                result.add((T) item);

        return result;
    }

    public <T extends PlaylistItem> T remove(int i) {
        return (T) items.remove(i);
    }

    public <T extends PlaylistItem> void removeAll(Class<T> clazz) {
        for (Iterator<PlaylistItem> iterator = items.iterator(); iterator.hasNext(); )
            if (clazz.isInstance(iterator.next()))
                iterator.remove();
    }

    /**
     * Only the first Wrapper is handled: it is enriched with the given playlist, then swapped for
     * that playlist's items; without a Wrapper nothing changes. The break stops the loop before it
     * reaches the inserted items.
     */
    public void merge(Playlist playlist) {
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) instanceof Wrapper) {
                ((Wrapper) get(i)).enrich(playlist);
                items.remove(i);
                items.addAll(i, playlist.items);
                break;
            }
    }

    public List<Integer> getMidrollBreaks() {
        return midrollBreaks;
    }

    public int getMidrollCount() {
        return midrollBreaks.size();
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
