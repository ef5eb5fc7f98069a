/*
 * Turns a followed podcast into one browsable car media entry, or null when the follow has no
 * podcast info. Optional arguments let callers set the parent, group title and layout; defaults
 * apply otherwise.
 */
package it.evrinex.raiplaysound.auto.mapper

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat

import it.melnomex.common_ui_core.ext.resize
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoConstants

fun Follow.mapToAuto(
        parentId: String? = null,
        groupTitle:String? = null,
        layout:Long?= null
): MediaMetadataCompat? {

    // A null item or podcastInfo ends the mapping with null, so callers must handle a missing
    // entry.
    val itemFollow = item?.podcastInfo ?: return null

    val metadata: MediaMetadataCompat = MediaMetadataCompat.Builder().apply {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, itemFollow.uniqueName)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, itemFollow.title)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, itemFollow.image.resize(AutoConstants.RESOLUTION_IMAGES))
        putString("PARENT_PATH_ID", itemFollow.pathId)
        putString("METADATA_KEY_RAIPLAY_SOUND_TYPE", itemFollow.type)
        // The layout key is written only when a layout is given; otherwise it is left absent
        // rather than defaulted.
        layout?.let {
            putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", it)
        }
        // The parent defaults to FOLLOW and the group title to an empty string.
        putString("METADATA_KEY_RAIPLAY_SOUND_PARENT", parentId ?: "FOLLOW")
        putString("METADATA_KEY_RAIPLAY_SOUND_GROUP_TITLE", groupTitle ?: "")
        putLong(
                "METADATA_KEY_RAIPLAY_SOUND_FLAGS",
                MediaItem.FLAG_BROWSABLE.toLong()
        )
    }.build()

    return metadata
}
