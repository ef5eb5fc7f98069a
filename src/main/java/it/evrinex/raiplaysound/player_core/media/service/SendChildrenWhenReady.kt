/*
 * Answers a media browser request for a parent's children once a load reports its outcome. On
 * success it builds browser items, either from the whole media source or from the service's
 * car-specific builder, and sends them. On failure it raises a catalog error session event and
 * sends null.
 */
package it.evrinex.raiplaysound.player_core.media.service

import android.support.v4.media.MediaBrowserCompat

import androidx.media.MediaBrowserServiceCompat

import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.ext.AppType
import it.evrinex.raiplaysound.player_core.media.service.library.model.mapToMediaItem

internal class SendChildrenWhenReady(
    private val parentId: String,
    private val service: MediaPlaybackService,
    private val result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            val children: List<MediaBrowserCompat.MediaItem>
            // The root id, or any app type other than MOBILE, gets the flat media source list;
            // only a non-root parent on MOBILE is built per parent.
            if (parentId == "media_root_id" || service.appType != AppType.MOBILE) {
                children = service.mediaSource.toList().map {
                    val mediaMetadata = it.mapToMediaItem()
                    // Each item keeps its own flag, such as browsable or playable, and takes only
                    // the description from the mapped metadata.
                    MediaBrowserCompat.MediaItem(mediaMetadata.description, it.flag)
                }
            } else {
                children = service.buildMediaItemForCar(parentId)
            }
            try {
                result.sendResult(children.toMutableList())
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        } else {
            service.mediaSession.sendSessionEvent("ERROR_CATALOG_FAILURE", null)
            result.sendResult(null)
        }
    }
}
