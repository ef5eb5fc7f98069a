/*
 * Builds a playlist where the main video is cut into VideoParts at stored interval positions, each
 * cut followed by its Midroll group, while the ads go where DEFAULT would place them. Intervals
 * must be added with addInterval before merge, and interval index i is paired with Midroll group
 * number i. With no intervals or no Midroll in the content it falls back to DEFAULT.
 */
package it.evrinex.media;

import android.util.SparseArray;

import it.evrinex.advertising.Midroll;
import it.evrinex.advertising.Postroll;
import it.evrinex.media.model.Playlist;
import it.evrinex.media.model.PlaylistItem;
import it.evrinex.media.model.Video;
import it.evrinex.media.model.VideoPart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of {@link AdResolver} which respects the Midroll positions, splitting the content if needed
 */
public final class MidrollResolver implements AdResolver, Serializable {

    private final ArrayList<Long> intervals = new ArrayList<>();

    /**
     * Adds the position where the next advertisement block will be played
     *
     * @param interval the position of the advertisement block
     */
    public void addInterval(long interval) {
        intervals.add(interval);
    }

    @Override
    public Playlist merge(Playlist ads, Playlist content) {
        if (intervals.isEmpty() || content.indexOf(Midroll.class) == -1)
            return DEFAULT.merge(ads, content);

        final SparseArray<List<Midroll>> midrolls = new SparseArray<>();
        final Video video;
        final int postroll = content.indexOf(Postroll.class);
        int midrollIndex = postroll == -1 ? content.size() : postroll;
        content.insert(midrollIndex, ads);

        Video currentVideo = null;
        // Pulls every Midroll and Video out of the list; i is decremented after each removal so
        // the next item is not skipped. midrollIndex ends at the place of the last Video removed.
        for (int i = 0; i < content.size(); i++) {
            PlaylistItem item = content.get(i);
            if (item instanceof Midroll) {
                Midroll midroll = (Midroll) item;
                List<Midroll> midrollGroup = midrolls.get(midroll.getGroup());
                if (midrollGroup == null)
                    midrolls.put(midroll.getGroup(), midrollGroup = new ArrayList<>());

                midrollGroup.add(midroll);
                content.remove(i--);

            } else if (item instanceof Video) {
                currentVideo = (Video) item;
                midrollIndex = i;
                content.remove(i--);
            }
        }

        video = currentVideo;
        long lastInterval = 0;
        // Example: [Pre, Video, M(group 0), M(group 1), Post] with ads [A] and intervals [30000,
        // 60000] becomes [Pre, Part 0-30000, M0, Part 30000-60000, M1, Part 60000-MAX, A, Post].
        // An interval with no group is skipped, so the next part starts at the last used interval;
        // groups beyond the interval count are dropped.
        for (int i = 0; i < intervals.size(); i++) {
            List<Midroll> midrollGroup = midrolls.get(i);
            if (midrollGroup != null) {
                long interval = intervals.get(i);
                content.insert(midrollIndex++, new VideoPart(video, lastInterval, interval));
                for (Midroll midroll : midrollGroup)
                    content.insert(midrollIndex++, midroll);
                lastInterval = interval;

            }
        }

        // The last part runs from the final cut to Integer.MAX_VALUE as an open end.
        content.insert(midrollIndex, new VideoPart(video, lastInterval, Integer.MAX_VALUE));
        return content;

    }

    public int getIntervalsCount() {
        return intervals.size();
    }
}
