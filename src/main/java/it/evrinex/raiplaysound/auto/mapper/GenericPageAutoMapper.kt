/*
 * Turns a catalog page into rows for a car media browser, each row being a GenericRow with an
 * optional header and a list of child MediaMetadataCompat entries. GenericPage.mapToAuto keeps
 * only rows whose type is in autoBlockSupported and maps each through Rows.mapToAuto, which in
 * turn maps its content items through ContentItem.mapToAuto. User service rows are then built
 * separately from all page rows by mapUserServiceBlock and put in front. Beyond the standard
 * metadata keys, the code writes custom string keys for type, flags, layout, parent id, parent
 * path and group title.
 */
package it.evrinex.raiplaysound.auto.mapper

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

import it.melnomex.common_ui_core.ext.resize
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.download.model.RaiDownloadState
import it.evrinex.raiplaysound.R
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.GenericPage
import it.evrinex.raiplaysound.catalog_core.domain.model.common.Rows
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow
import it.evrinex.raiplaysound.core.utils.constants.TypeConstants
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.GenericPageAuto
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.GenericRow
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoConstants

/**
 * When keepItems or followedItems is null, the matching user service row is left out, so callers
 * pass them only once they are loaded.
 */
fun GenericPage.mapToAuto(context: Context, keepItems: List<ContentItem>? = null, followedItems: List<Follow>? = null): GenericPageAuto {
    return GenericPageAuto(
            rows.filter { TypeConstants.autoBlockSupported.contains(it.type) }.map { it.mapToAuto() }.toMutableList().apply {
                // Inserting at index 0 puts every user service row ahead of the regular rows,
                // keeping their page order among themselves.
                addAll(0, mapUserServiceBlock(rows, context, keepItems, followedItems))
            }
    )
}

private fun mapUserServiceBlock(blocks: List<Rows>,
                                context: Context,
                                keepItems: List<ContentItem>? = null,
                                followedItems: List<Follow>? = null): List<GenericRow> {

    // Each row of the user services type yields at most one GenericRow. Only its first content
    // item's userService value decides which service it is, and rows with no content items are
    // dropped.
    return blocks.filter { it.type == "RaiPlaySound Servizi Utente Block" }
            .mapNotNull {
                val item = it.contentItems.firstOrNull() ?: return@mapNotNull null
                val userService = item.userService
                // For keep listening, only the first keep item is used, as a playable header with
                // no children. An empty or null keepItems drops the row. The title prefers the
                // row's header title and falls back to the item title.
                if (userService.equals("keeplistening")) {
                    keepItems?.firstOrNull()?.let { keepItem ->
                        GenericRow(it.uniqueName, header = keepItem.mapToAuto(true, it.uniqueName, it.headerEntity?.title ?: item.title), children = emptyList())
                    }
                } else if (userService.equals("followed") && followedItems != null) {
                    // For followed, the header is null and each Follow becomes a child. The group
                    // title falls back to a localized string when the row has no header title.
                    GenericRow(it.uniqueName, header = null, children = followedItems.mapNotNull { f -> f.mapToAuto(it.uniqueName, it.headerEntity?.title ?: context.getString(R.string.follows_home_auto_section)) })
                } else null
            }
}

private fun Rows.mapToAuto(): GenericRow
{
    // A live channel row gets only a header with empty children. Unlike other rows, its header
    // title is not trimmed.
    if( this.type == "RaiPlaySound Dirette Canale Block"){
        return GenericRow(
                id = this.uniqueName,
                header = MediaMetadataCompat.Builder().apply {
                    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this@mapToAuto.uniqueName)
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, this@mapToAuto.headerEntity?.title ?: this@mapToAuto.title)
                    putString("METADATA_KEY_RAIPLAY_SOUND_TYPE",this@mapToAuto.type)
                    putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS",MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
                    putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", AutoConstants.LINE_LAYOUT)
                }.build(),
                children = emptyList<MediaMetadataCompat>()
        )
    }
    return GenericRow(
            id = this.uniqueName,
            header = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this@mapToAuto.uniqueName)
                // Only the header title is trimmed; the fallback row title is used as is.
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, this@mapToAuto.headerEntity?.title?.trim() ?: this@mapToAuto.title)
                putString("METADATA_KEY_RAIPLAY_SOUND_TYPE",this@mapToAuto.type)
                putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS",MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
                putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", AutoConstants.LINE_LAYOUT)
            }.build(),
            children = contentItems.filter { it.type != "RaiPlaySound Link Item" } // link items are not supported
                    .map {
                // A child is mapped as playable only when its type is the audio item type. Its
                // parent id is the row's uniqueName.
                mediaMetadataCompat ->
                mediaMetadataCompat.mapToAuto(mediaMetadataCompat.type == "RaiPlaySound Audio Item",this@mapToAuto.uniqueName)
            }
    )
}

/**
 * Builds one of two shapes. A non-playable item is browsable and reads neither layout nor
 * raiDownloadItem. A playable item carries the stream URI (an empty string when audioInfo is
 * null), episode title, podcast title as artist, icon, duration, download status, progress and,
 * only when given, a layout.
 */
fun ContentItem.mapToAuto(isPlayable: Boolean = false, parentId: String, groupTitle: String = "", layout: Long? = null, raiDownloadItem: RaiDownloadItem? = null): MediaMetadataCompat {
    return if(!isPlayable) {
        MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this@mapToAuto.uniqueName)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, this@mapToAuto.title)
            // Grid types get an icon but no layout key. All other types get the line layout and no
            // icon.
            if(!TypeConstants.autoTypeGridLayout.contains(type)) putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", AutoConstants.LINE_LAYOUT)
            else{
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, image.resize(AutoConstants.RESOLUTION_IMAGES))
            }
            putString("PARENT_PATH_ID",this@mapToAuto.pathId)
            putString("METADATA_KEY_RAIPLAY_SOUND_TYPE",this@mapToAuto.type)
            putString("METADATA_KEY_RAIPLAY_SOUND_GROUP_TITLE",groupTitle)
            putString("METADATA_KEY_RAIPLAY_SOUND_PARENT",parentId)
            putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS",MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
        }.build()
    } else {
        MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this@mapToAuto.uniqueName)
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, this@mapToAuto.audioInfo?.url ?: "")
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, this@mapToAuto.episodeTitle)
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, this@mapToAuto.podcastInfo?.title ?: "")
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, image.resize(AutoConstants.RESOLUTION_IMAGES))
            putLong(MediaMetadataCompat.METADATA_KEY_DURATION, DateTimeUtils.durationInMillis(this@mapToAuto.audioInfo?.duration))
            layout?.let { putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", it) }
            putString("PARENT_PATH_ID",this@mapToAuto.pathId)
            putString("METADATA_KEY_RAIPLAY_SOUND_TYPE",this@mapToAuto.type)
            putString("METADATA_KEY_RAIPLAY_SOUND_GROUP_TITLE",groupTitle)
            putString("METADATA_KEY_RAIPLAY_SOUND_PARENT",parentId)
            // COMPLETED or JUST_COMPLETED map to downloaded. Any other state, including a null
            // raiDownloadItem, maps to not downloaded.
            putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS,when(raiDownloadItem?.state){
                RaiDownloadState.COMPLETED,RaiDownloadState.JUST_COMPLETED -> MediaDescriptionCompat.STATUS_DOWNLOADED
                else -> MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
            })
            putLong("METADATA_KEY_RAIPLAY_SOUND_PROGRESS",this@mapToAuto.progress.toLong())
            putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS",MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong())
        }.build()
    }
}

/**
 * The grid layout takes effect only when isPlayable is true, since the browsable branch ignores
 * layout.
 */
fun ContentItem.mapToGridAuto(isPlayable: Boolean = false, parentId: String, groupTitle: String = "") = mapToAuto(isPlayable, parentId, groupTitle, AutoConstants.GRID_LAYOUT)

/**
 * As with the grid variant, the line layout is written only for playable items.
 */
fun ContentItem.mapToLineAuto(isPlayable: Boolean = false, parentId: String, groupTitle: String = "") = mapToAuto(isPlayable, parentId, groupTitle, AutoConstants.LINE_LAYOUT)
