/*
 * Converts between ExoPlayer media items and Cast queue items by storing the queue item itself as
 * the media item's tag.
 */
package it.evrinex.raiplaysound.player_core.media.service.exoplayer

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.cast.MediaItemConverter
import com.google.android.gms.cast.MediaQueueItem

class CustomConverter : MediaItemConverter {

    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        // A missing configuration or a tag of another type makes this cast throw.
        return mediaItem.localConfiguration?.tag as MediaQueueItem
    }

    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        return MediaItem.Builder()
            .setUri(mediaQueueItem.media?.contentUrl)
            .setTag(mediaQueueItem)
            .build()
    }

}
