/*
 * Holds the shared ids and strings used to build the Android Auto browse tree, the personal
 * sections, item types and layout hints.
 */
package it.evrinex.raiplaysound.player_core.media.service.service_auto

object AutoConstants {
    // Live view
    const val BLOCK_LIVE_CHANNEL = "BLOCK_LIVE_CHANNEL"

    // Explore
    const val MEDIA_BROWSABLE_ROOT = "media_browsable_root"
    const val MEDIA_HOME_ROOT = "Homepage"
    const val MEDIA_PODCAST_ROOT = "Podcast"
    const val MEDIA_SEARCH_ROOT = "Ricerca"
    const val MEDIA_CHANNEL_ROOT = "Canali"

    /**
     * Groups the five root ids declared above; MEDIA_RECENT_ROOT is not among them.
     */
    val rootFolders = listOf(
        MEDIA_BROWSABLE_ROOT,
        MEDIA_CHANNEL_ROOT,
        MEDIA_HOME_ROOT,
        MEDIA_PODCAST_ROOT,
        MEDIA_SEARCH_ROOT
    )
    val RESOLUTION_IMAGES = "300x-"
    /**
     * Ends with a slash so a drawable name can be appended directly to form a resource Uri.
     */
    const val RESOURCE_ROOT_URI = "android.resource://it.dorviza/drawable/"

    // Personal
    const val FOLLOW = "FOLLOW"
    const val BOOKMARKS = "BOOKMARKS"
    const val DOWNLOAD = "DOWNLOAD"
    const val PLAYLIST = "PLAYLIST"
    const val HISTORY = "HISTORY"

    const val DOWNLOAD_ITEM = "DOWNLOAD_ITEM"
    const val PODCAST_ITEM = "PODCAST_ITEM"
    const val BOOKMARKS_ITEM = "BOOKMARKS_ITEM"

    const val MEDIA_RECENT_ROOT = "media_recent_root"

    // IDs for Android Auto layout styles.
    const val GRID_LAYOUT = 3L
    const val LINE_LAYOUT = 2L

    const val TAG = "ANDROID-AUTO-SERVICE"
}
