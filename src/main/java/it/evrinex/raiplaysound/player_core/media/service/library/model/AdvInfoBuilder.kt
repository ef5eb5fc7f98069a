/*
 * Builds advertising request URLs for on-demand and live audio by collecting consent, device and
 * app values in a holder and passing them to AdvUrlComposer. Callers first wrap a possibly null
 * Dfp with buildAdvInfo or buildPartialAdvInfo, then call a matching build extension for each
 * item. Every URL builder returns an empty string unless the item has adv set and noRoll unset.
 * The holder's Dfp takes precedence over the item's own Dfp, and the item's Dfp is also passed on
 * its own.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model

import android.content.Context
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelInfoItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.Episode
import it.evrinex.raiplaysound.player_core.media.service.adv.AdvUrlComposer

/**
 * Holds the values shared by all full ad URLs; contextDfp may be null, in which case each item's
 * own Dfp is used instead.
 */
data class AdvInfoBuilder(
    val contextDfp: Dfp?,
    val optin: Boolean,
    val tcString: String,
    val aaid: String,
    val storeUrl: String,
    val context: Context,
    val versionName: String,
    val mediaPathId: String,
)

fun Dfp?.buildAdvInfo(
    optin: Boolean,
    tcString: String,
    aaid: String,
    storeUrl: String,
    context: Context,
    versionName: String,
    mediaPathId: String,
): AdvInfoBuilder {
    return AdvInfoBuilder(this, optin, tcString, aaid, storeUrl, context, versionName, mediaPathId)
}

fun AdvInfoBuilder.buildAodAdvUrl(
    contentItem: ContentItem,
    aodDuration: Long,
    commonConfiguration: CommonConfiguration?
): String {
    // adv true and noRoll false gives a composed URL; adv true and noRoll true gives "".
    return if (contentItem.adv && !contentItem.noRoll) {
        AdvUrlComposer.getAodAdvUrl(
            contextDfp ?: contentItem.dfp, contentItem.dfp, aodDuration,
            optin, tcString, aaid, storeUrl, context, versionName, mediaPathId, commonConfiguration
        )
    } else ""
}

fun AdvInfoBuilder.buildAodAdvUrl(
    contentItem: Episode,
    aodDuration: Long,
    commonConfiguration: CommonConfiguration?
): String {
    return if (contentItem.adv && !contentItem.noRoll) {
        // When trackInfo is null and contextDfp is null, both Dfp arguments reach the composer as
        // null.
        AdvUrlComposer.getAodAdvUrl(
            contextDfp ?: contentItem.trackInfo?.dfp, contentItem.trackInfo?.dfp, aodDuration,
            optin, tcString, aaid, storeUrl, context, versionName, mediaPathId, commonConfiguration
        )
    } else ""
}

fun AdvInfoBuilder.buildLiveAdvUrl(
    channelInfoItem: ChannelInfoItem?,
    commonConfiguration: CommonConfiguration?
): String {
    // A null channel short-circuits to "" before adv or noRoll are read.
    return if (
        channelInfoItem != null
        && channelInfoItem.adv
        && !channelInfoItem.noRoll
    ) {
        // Live URLs take the path id from the channel rather than from mediaPathId, and carry no
        // duration or second Dfp.
        AdvUrlComposer.getLiveAdvUrl(
            contextDfp ?: channelInfoItem.dfp, optin, tcString, aaid,
            storeUrl, context, versionName, channelInfoItem.pathId, commonConfiguration
        )
    } else ""
}

fun Dfp?.buildPartialAdvInfo(
    storeUrl: String,
    context: Context,
    versionName: String,
    commonConfiguration: CommonConfiguration?
): PartialAdvInfoBuilder {
    return PartialAdvInfoBuilder(this, storeUrl, context, versionName, commonConfiguration)
}

fun PartialAdvInfoBuilder.buildPartialAodAdvUrl(contentItem: ContentItem): String {
    return if (contentItem.adv && !contentItem.noRoll) {
        // The duration is -1L when audioInfo or its duration is null, empty or blank; otherwise
        // DateTimeUtils parses the string into milliseconds.
        AdvUrlComposer.getPartialAodAdvUrl(
            contextDfp ?: contentItem.dfp, contentItem.dfp,
            contentItem.audioInfo?.duration.takeIf { !it.isNullOrBlank() }
                ?.let { DateTimeUtils.durationInMillis(it) } ?: -1L,
            storeUrl, context, versionName, contentItem.pathId, commonConfiguration
        )
    } else ""
}

/**
 * Episodes read their Dfp from trackInfo and their duration from audio; a missing or blank
 * duration gives -1L.
 */
fun PartialAdvInfoBuilder.buildPartialAodAdvUrl(episode: Episode): String {
    return if (episode.adv && !episode.noRoll) {
        AdvUrlComposer.getPartialAodAdvUrl(
            contextDfp ?: episode.trackInfo?.dfp, episode.trackInfo?.dfp,
            episode.audio?.duration.takeIf { !it.isNullOrBlank() }
                ?.let { DateTimeUtils.durationInMillis(it) } ?: -1L,
            storeUrl, context, versionName, episode.pathId, commonConfiguration
        )
    } else ""
}
