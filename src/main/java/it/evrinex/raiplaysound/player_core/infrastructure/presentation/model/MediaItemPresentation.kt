/*
 * Holds what the presentation layer shows for one playable audio item: program, channel, artwork,
 * timing and schedule data. Its five overridden properties are also passed to the
 * NowPlayingMediaItem constructor, so code that only knows that base type reads the same values.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.presentation.model

import android.net.Uri

/**
 * As a data class, its equals, hashCode and copy cover all 22 constructor properties, including
 * the ones the custom toString drops.
 */
data class MediaItemPresentation(
    override val id: String,
    val pathId: String?,
    val programId: String?,
    val programPathId: String?,
    val programName: String?,
    val programType: String?,
    override val title: String,
    val subtitle: String,
    val description: String,
    val albumArtUri: Uri,
    override val image: String,
    val duration: Long,
    val channelLogo: String,
    val palinsestoUrl: String?,
    val playlistUname: String?,
    val day: String?,
    override val audioType: String,
    val channelName: String,
    override val timeInterval: String,
    val channelHexColor: String?,
    val programHexColor: String?,
    val landscapeImage: String
) : NowPlayingMediaItem(id, audioType, timeInterval, title, image) {

    // Leaves out the two colours and the landscape image
    override fun toString(): String {
        // Non-null strings are wrapped in single quotes, but the nullable fields, the Uri and the
        // duration are not, so a missing value prints as a bare null.
        return "MediaItemPresentation(id='$id', pathId=$pathId, programId=$programId, " +
            "programPathId=$programPathId, programName=$programName, programType=$programType, " +
            "title='$title', subtitle='$subtitle', description='$description', " +
            "albumArtUri=$albumArtUri, image='$image', duration=$duration, " +
            "channelLogo='$channelLogo', palinsestoUrl=$palinsestoUrl, playlistUname=$playlistUname, " +
            "day=$day, audioType='$audioType', channelName='$channelName', timeInterval='$timeInterval')"
    }
}
