/*
 * Maps a configuration block with Italian JSON keys onto URL properties with English names.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

data class Various(
    @SerializedName("cronologia")
    val historyUrl: String,
    @SerializedName("seguiti")
    val followUrl: String,
    @SerializedName("downloads")
    val downloadsUrl: String,
    @SerializedName("playlist")
    val playlistUrl: String,
    @SerializedName("playlistDetail")
    val playlistDetailUrl: String,
    @SerializedName("segnalibri")
    val bookmarksUrl: String,
)
