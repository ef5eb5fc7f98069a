package it.evrinex.raiplaysound.player_core.media.utils.ext

import android.content.ContentResolver
import android.net.Uri

import java.io.File

private const val AUTHORITY = "it.evrinex.raiplaysound"

fun File.asAlbumArtContentUri(): Uri = Uri.Builder()
    .scheme(ContentResolver.SCHEME_CONTENT)
    .authority(AUTHORITY)
    .appendPath(path)
    .build()
