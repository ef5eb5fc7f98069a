/*
 * Converts the media session's MediaMetadataCompat into the other item forms the player uses:
 * browse items for media browser clients, the app's RaiPlaySoundMediaItem, ad metadata and
 * ExoPlayer MediaItems. Getters on MediaMetadataCompat and write-only setters on its Builder use
 * the same key strings, so a value written through a setter comes back through the getter of the
 * same name. The conversion functions read most keys by literal string rather than through the
 * getters, so renaming a key means changing every copy of that literal. Missing values become
 * empty strings, zero or null, depending on the target field.
 */
package it.evrinex.raiplaysound.player_core.media.utils.ext

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata

import it.evrinex.raiplaysound.core.utils.ext.toUri
import it.evrinex.raiplaysound.player_core.R
import it.evrinex.raiplaysound.player_core.media.service.library.model.AdvPlayerInfo
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoConstants

/**
 * Missing keys read as null for strings and bitmaps and 0 for longs. No getter here throws on absence.
 */
val MediaMetadataCompat.id
        get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
val MediaMetadataCompat.mediaUri
        get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
val MediaMetadataCompat.artist
        get() = getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
val MediaMetadataCompat.duration
        get() = getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
val MediaMetadataCompat.title
        get() = getString(MediaMetadataCompat.METADATA_KEY_TITLE)
val MediaMetadataCompat.displaySubtitle
        get() = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)
val MediaMetadataCompat.displayDescription
        get() = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION)
/**
 * The raw icon URI string goes through the project's toUri extension, so callers get that result
 * rather than the stored string. The metadata version of mapToAdvMetadata turns it back into text
 * with toString.
 */
val MediaMetadataCompat.displayImageUrl
        get() = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI).toUri()
val MediaMetadataCompat.displayImage: Bitmap?
        get() = getBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON)
val MediaMetadataCompat.downloadStatus
        get() = getLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS)
/**
 * Flags are stored as a Long and narrowed to Int here. buildMediaItem and toRaiPlayMediaItem
 * narrow the same key the same way.
 */
val MediaMetadataCompat.flag
        get() = getLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS").toInt()
val MediaMetadataCompat.groupTitle
        get() = getString("METADATA_KEY_RAIPLAY_SOUND_GROUP_TITLE")
/**
 * The key is PARENT_PATH_ID, not one of the METADATA_KEY_RAIPLAY_SOUND names, so any writer must
 * use this exact literal.
 */
val MediaMetadataCompat.pathId
        get() = getString("PARENT_PATH_ID")
val MediaMetadataCompat.progress
        get() = getLong("METADATA_KEY_RAIPLAY_SOUND_PROGRESS")
val MediaMetadataCompat.type
        get() = getString("METADATA_KEY_RAIPLAY_SOUND_TYPE")
val MediaMetadataCompat.parentId
        get() = getString("METADATA_KEY_RAIPLAY_SOUND_PARENT")
val MediaMetadataCompat.layoutType
        get() = getLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT")
val MediaMetadataCompat.timeInterval
        get() = getString("METADATA_KEY_RAIPLAY_SOUND_TIME_INTERVAL")
val MediaMetadataCompat.positionStart
        get() = getLong("METADATA_KEY_RAIPLAY_SOUND_POSITION_START")

/**
 * Each Builder property is write-only, and reading it throws IllegalAccessException. Inside a
 * Builder apply block, an unqualified read of such a name resolves to this throwing getter, which
 * is why the map functions below qualify source values with a label.
 */
var MediaMetadataCompat.Builder.id: String
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, value)
    }
var MediaMetadataCompat.Builder.title: String?
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, value)
    }
var MediaMetadataCompat.Builder.artist: String?
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, value)
    }
var MediaMetadataCompat.Builder.duration: Long
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, value)
    }
var MediaMetadataCompat.Builder.displayTitle: String?
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, value)
    }
var MediaMetadataCompat.Builder.displaySubtitle: String?
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, value)
    }
var MediaMetadataCompat.Builder.displayDescription: String?
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, value)
    }
var MediaMetadataCompat.Builder.displayImageUrl: String?
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, value)
    }
var MediaMetadataCompat.Builder.displayImage: Bitmap?
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, value)
    }
var MediaMetadataCompat.Builder.mediaUri: String?
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, value)
    }
var MediaMetadataCompat.Builder.downloadStatus: Long
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, value)
    }
/**
 * Written with putLong so the Int round-trips through the flag getter, which reads the key with
 * getLong and narrows it back to Int.
 */
var MediaMetadataCompat.Builder.flag: Int
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", value.toLong())
    }
var MediaMetadataCompat.Builder.groupTitle: String?
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString("METADATA_KEY_RAIPLAY_SOUND_GROUP_TITLE", value)
    }
var MediaMetadataCompat.Builder.pathId: String?
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString("PARENT_PATH_ID", value)
    }
var MediaMetadataCompat.Builder.progress: Long
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putLong("METADATA_KEY_RAIPLAY_SOUND_PROGRESS", value)
    }
var MediaMetadataCompat.Builder.type: String?
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString("METADATA_KEY_RAIPLAY_SOUND_TYPE", value)
    }
var MediaMetadataCompat.Builder.parentId: String?
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString("METADATA_KEY_RAIPLAY_SOUND_PARENT", value)
    }
var MediaMetadataCompat.Builder.layoutType: Long
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", value)
    }
var MediaMetadataCompat.Builder.timeInterval: String?
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString("METADATA_KEY_RAIPLAY_SOUND_TIME_INTERVAL", value)
    }
var MediaMetadataCompat.Builder.positionStart: Long
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putLong("METADATA_KEY_RAIPLAY_SOUND_POSITION_START", value)
    }

/**
 * Wraps the metadata's description in a browse item and adds browse hints, playback progress and
 * download state to its extras. The flags passed to the resulting MediaItem are the same narrowed
 * flag value tested below, so the progress extras appear only on items whose flags equal 2.
 */
fun MediaMetadataCompat.buildMediaItem(): MediaBrowserCompat.MediaItem {

    // Inside this block, mediaId, title, subtitle, description, iconBitmap, iconUri, mediaUri and
    // extras resolve to the description's own members, not to the extension getters above. Values
    // taken from the metadata itself therefore need this@buildMediaItem.
    with(description) {

        // Extras
        val bundle = Bundle().apply {
            // Existing description extras are copied first, so the hint keys put afterwards
            // overwrite any entries with the same name.
            extras?.let {
                putAll(it)
            }

            // Only a layout equal to AutoConstants.LINE_LAYOUT sets the single-item content style
            // hint, to 3. Any other layout adds nothing, leaving whatever the copied extras
            // already held.
            if (this@buildMediaItem.getLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT") == AutoConstants.LINE_LAYOUT) {
                putInt(
                    "android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT",
                    3
                )
            }

            // A null, empty or whitespace-only group title adds no group hint. The title is read
            // twice, once for the test and once for the value.
            if (!this@buildMediaItem.getString("METADATA_KEY_RAIPLAY_SOUND_GROUP_TITLE").isNullOrBlank())
                putString(
                    "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT",
                    this@buildMediaItem.getString("METADATA_KEY_RAIPLAY_SOUND_GROUP_TITLE")
                )


            if (this@buildMediaItem.getLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS").toInt() == 2) {

                // Progress is divided by 100, so 37 gives 0.37 and 100 gives exactly 1.0, which
                // the equality test below relies on. A missing progress reads as 0 and yields
                // status 0.
                var completionPercentage =
                    this@buildMediaItem.getLong("METADATA_KEY_RAIPLAY_SOUND_PROGRESS") / 100.0

                // Live items never show as completed
                if (this@buildMediaItem.getString("METADATA_KEY_RAIPLAY_SOUND_TYPE") == "RaiPlaySound Diretta Item" && completionPercentage >= 1.0) completionPercentage =
                    0.99

                // Status 2 is set only for exactly 1.0, and status 0 for anything at or below 0.0.
                // Everything else gets 1, including a live item capped at 0.99 and any value above 1.0.
                putInt(
                    "android.media.extra.PLAYBACK_STATUS",
                    if (completionPercentage == 1.0) 2 else if (completionPercentage <= 0.0) 0 else 1
                )

                // The stored value is taken after the live cap, so a live item with progress 100
                // reports 0.99 here as well.
                putDouble(
                    "androidx.media.MediaItem.Extras.COMPLETION_PERCENTAGE",
                    completionPercentage
                )

            }

            // Only a download status of 2 is copied into the description extras. Any other value,
            // including a missing one read as 0, adds no download key.
            if (this@buildMediaItem.getLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS) == 2L)
                putLong(
                    MediaDescriptionCompat.EXTRA_DOWNLOAD_STATUS,
                    this@buildMediaItem.getLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS)
                )

        }

        // Creating MediaDescription
        val mediaDescriptionCompat =
            MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(title)
                .setSubtitle(subtitle)
                .setDescription(description)
                .setIconBitmap(iconBitmap)
                .setIconUri(iconUri)
                .setExtras(bundle)
                .setMediaUri(mediaUri)
                .build()

        // Creating MediaItem
        return MediaBrowserCompat.MediaItem(
            mediaDescriptionCompat,
            getLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS").toInt()
        )
    }
}


// Functions to build MediaItems
fun MediaMetadataCompat.toRaiPlayMediaItem(parentInfo: MediaMetadataCompat?): RaiPlaySoundMediaItem {
    // Null strings are replaced by "", except programTitle, which stays null when there is no
    // parent. The media ID fills the first two arguments and the media URI the next two. Two later
    // arguments prefer the parent's title, falling back to this item's artist or display subtitle
    // respectively. Every parent-derived field is empty when parentInfo is null. Track info,
    // channel, next items and elapsed seconds are fixed to null, and the remaining fields to empty
    // or false.
    return RaiPlaySoundMediaItem(
        getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "",
        getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "",
        getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: "",
        getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: "",
        "",
        getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
        parentInfo?.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: getString(
            MediaMetadataCompat.METADATA_KEY_ARTIST
        ) ?: "",
        getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
        parentInfo?.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: getString(
            MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE
        ) ?: "",
        description.description?.toString() ?: "",
        getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI).toUri().toString(),
        "",
        getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
        getLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS").toInt(),
        getLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS),
        getString("PARENT_PATH_ID") ?: "",
        parentInfo?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            ?: "",
        contextSeekId = parentInfo?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "",
        programName = parentInfo?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)  ?: "",
        programType = parentInfo?.getString("METADATA_KEY_RAIPLAY_SOUND_TYPE") ?: "",
        programPathId = parentInfo?.getString("PARENT_PATH_ID")  ?: "",
        trackInfo = null,
        programTitle = parentInfo?.getString(MediaMetadataCompat.METADATA_KEY_TITLE),
        weblink = "",
        channel = null,
        nextAods = null,
        hasNext = false,
        createDate = "",
        createTime = "",
        elapsedSeconds = null
    )
}

/**
 * Builds ad metadata that keeps this item's title and image but uses the ad URL as both media ID
 * and media URI, along with the ad's duration. The artist is a formatted string built from the ad
 * position and total, and METADATA_KEY_ADVERTISEMENT set to 1 flags the entry as an ad.
 */
fun MediaMetadataCompat.mapToAdvMetadata(
    url: String,
    advPlayerInfo: AdvPlayerInfo,
    context: Context
): MediaMetadataCompat {
    return MediaMetadataCompat.Builder().apply {
        id = url
        // Labelled so the value comes from the source metadata. An unqualified title would call
        // the Builder getter, which throws.
        title = this@mapToAdvMetadata.title
        mediaUri = url
        duration = advPlayerInfo.adDuration
        artist = context.getString(
            R.string.player_ads_position,
            advPlayerInfo.adPos,
            advPlayerInfo.totAds
        )
        // The value from the displayImageUrl getter is converted back to text because the Builder
        // setter takes a String.
        displayImageUrl = this@mapToAdvMetadata.displayImageUrl.toString()
        putLong(MediaMetadataCompat.METADATA_KEY_ADVERTISEMENT, 1L)
    }.build()
}

/**
 * Same ad mapping as the MediaMetadataCompat version, except that the media ID is the item's own
 * id rather than the ad URL. Only mediaUri points at the ad.
 */
fun RaiPlaySoundMediaItem.mapToAdvMetadata(
    url: String,
    advPlayerInfo: AdvPlayerInfo,
    context: Context
): MediaMetadataCompat {
    return MediaMetadataCompat.Builder().apply {
        id = this@mapToAdvMetadata.id
        title = this@mapToAdvMetadata.title
        mediaUri = url
        duration = advPlayerInfo.adDuration
        artist = context.getString(
            R.string.player_ads_position,
            advPlayerInfo.adPos,
            advPlayerInfo.totAds
        )
        // Here the source already holds a string, so it is passed through without conversion.
        displayImageUrl = this@mapToAdvMetadata.displayImageUrl
        putLong(MediaMetadataCompat.METADATA_KEY_ADVERTISEMENT, 1L)
    }.build()
}

/**
 * The media ID prefers the description's ID and falls back to the raw METADATA_KEY_MEDIA_ID value.
 * The URI comes from the description only.
 */
fun MediaMetadataCompat.toExoMediaItem(): MediaItem {
    return MediaItem.Builder()
        .setMediaId(description.mediaId ?: getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toString())
        .setUri(description.mediaUri)
        .setMediaMetadata(toMediaItemMetadata())
        .build()
}

/**
 * The title is read from the raw title key, while display title, description and extras come from
 * the description object. The extras therefore carry whatever the metadata's description holds,
 * not the hints that buildMediaItem adds to its separate copy.
 */
private fun MediaMetadataCompat.toMediaItemMetadata(): MediaMetadata {
    return MediaMetadata.Builder().apply {
        setTitle(getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        setDisplayTitle(description.title)
        setArtist(getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
        setExtras(description.extras)
        setDescription(description.description)
    }.build()
}
