/*
 * Maps each ListMenu to a browsable top-level menu entry whose media id is its menuType. Known
 * menu types get a bundled drawable as a bitmap icon. Any other type falls back to an icon URI
 * built from the menu image relativized against the common configuration.
 */
package it.evrinex.raiplaysound.auto.mapper

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import it.evrinex.raiplaysound.R
import it.evrinex.raiplaysound.catalog_core.domain.model.menu.ListMenu
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.relativizeUrl
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.MenuAuto

fun ListMenu.mapToAuto(context: Context, commonConfiguration: CommonConfiguration?): MenuAuto {
    return MenuAuto(
            menuType = this.menuType,
            metaData = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this@mapToAuto.menuType)
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, this@mapToAuto.name)
                val bitmapAutoMenuFromType = getBitmapAutoMenuFromType(context,this@mapToAuto.menuType)
                // Only one of the two icon keys is set, and the bundled bitmap wins over the URI.
                if(bitmapAutoMenuFromType != null) putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,bitmapAutoMenuFromType)
                else putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, this@mapToAuto.image?.relativizeUrl(commonConfiguration))
                putString("PARENT_PATH_ID",this@mapToAuto.pathId)
                putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS",MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
            }.build()

    )
}

/**
 * Four fixed menu type strings map to drawables. Any other string, or a drawable that fails to
 * load, yields null, which makes the caller fall back to the URL.
 */
private fun getBitmapAutoMenuFromType(context: Context, type: String): Bitmap? {
    return when (type) {
        "Homepage" -> ContextCompat.getDrawable(context,R.drawable.ic_auto_homepage)?.toBitmap()
        "Ricerca" -> ContextCompat.getDrawable(context,R.drawable.ic_auto_explore)?.toBitmap()
        "Canali" -> ContextCompat.getDrawable(context,R.drawable.ic_auto_channels)?.toBitmap()
        "Podcast" ->ContextCompat.getDrawable(context,R.drawable.ic_auto_my_podcast)?.toBitmap()
        else -> null
    }
}
