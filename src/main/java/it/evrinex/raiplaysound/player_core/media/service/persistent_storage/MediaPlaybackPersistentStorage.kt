/*
 * Persists the last played media item in private SharedPreferences and rebuilds it as a playable
 * browser item. saveRecentMedia caches the artwork through Glide, turns the cached file into a
 * content Uri, then writes id, title, subtitle, icon Uri and position in one edit. loadRecentMedia
 * reads those same keys back into a MediaItem. Both methods depend on the key constants below, so
 * renaming one leaves previously saved values unread.
 */
package it.evrinex.raiplaysound.player_core.media.service.persistent_storage

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import com.bumptech.glide.Glide

import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.player_core.media.utils.ext.asAlbumArtContentUri

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaPlaybackPersistentStorage(private val context: Context) {
    companion object {
        private const val SHARED_PREFS = "MEDIA_PLAYBACK_SHARED_PREFERNCES"
        private const val RECENT_SONG_MEDIA_ID_KEY = "recent_song_media_id"
        private const val RECENT_SONG_TITLE_KEY = "recent_song_title"
        private const val RECENT_SONG_SUBTITLE_KEY = "recent_song_subtitle"
        private const val RECENT_SONG_DISPLAY_ICON_URI = "recent_song_display_icon_uri"
        private const val RECENT_SONG_POSITION_KEY = "recent_song_position"
    }

    /**
     * Opened lazily, so constructing the storage does no disk access; the first save or load pays
     * that cost.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE)
    }

    /**
     * Runs on Dispatchers.IO because the Glide get() below blocks the calling thread until the
     * 144x144 file is ready.
     */
    suspend fun saveRecentMedia(mediaDescription: MediaDescriptionCompat, position: Long) = withContext(Dispatchers.IO) {
        val file: File? = try {
            Glide.with(context)
                .asFile()
                .load(mediaDescription.iconUri)
                .submit(144, 144)
                .get()
        } catch (e: Exception) {
            // A failed artwork fetch is not fatal: the metadata and position are still saved, only
            // without an icon.
            AppLogger.e("Error saveRecentMedia create image file: ${e.message}")
            null
        }
        val iconUri = file?.asAlbumArtContentUri()

        // apply() updates memory at once and writes to disk asynchronously; putting a null icon
        // Uri removes that key, so a later load falls back to its default.
        preferences.edit()
            .putString(RECENT_SONG_MEDIA_ID_KEY, mediaDescription.mediaId)
            .putString(RECENT_SONG_TITLE_KEY, mediaDescription.title.toString())
            .putString(RECENT_SONG_SUBTITLE_KEY, mediaDescription.subtitle.toString())
            .putString(RECENT_SONG_DISPLAY_ICON_URI, iconUri?.toString())
            .putLong(RECENT_SONG_POSITION_KEY, position).apply()
    }

    /**
     * Returns null only when no media id was ever saved; the other keys fall back to empty strings
     * and position 0.
     */
    fun loadRecentMedia(): MediaBrowserCompat.MediaItem? =
        preferences.getString(RECENT_SONG_MEDIA_ID_KEY, null)?.let { id ->
            val extras = Bundle().apply {
                // The saved position travels in the item's extras under this key, for whoever
                // starts playback from the item.
                putLong(
                    "playback_start_position_ms",
                    preferences.getLong(RECENT_SONG_POSITION_KEY, 0)
                )
            }
            MediaBrowserCompat.MediaItem(
                MediaDescriptionCompat.Builder()
                    .setMediaId(id)
                    .setTitle(preferences.getString(RECENT_SONG_TITLE_KEY, ""))
                    .setSubtitle(preferences.getString(RECENT_SONG_SUBTITLE_KEY, ""))
                    .setIconUri(
                        Uri.parse(
                            preferences.getString(
                                RECENT_SONG_DISPLAY_ICON_URI,
                                ""
                            )
                        )
                    )
                    .setExtras(extras)
                    .build(),
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
            )
        }
}
