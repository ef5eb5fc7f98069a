/*
 * Stand-in for the ExoPlayer Cast extension (extension-cast 2.19.1 is not served; see CastPlayer):
 * turns the player's media items into Cast queue items and back.
 */
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.gms.cast.MediaQueueItem;

public interface MediaItemConverter {

    MediaQueueItem toMediaQueueItem(MediaItem mediaItem);

    MediaItem toMediaItem(MediaQueueItem mediaQueueItem);
}
