/*
 * Loads the schedule-based live catalog for a channel and either hands a successful result to
 * liveCatalogSuccess or reports its key and message through sendErrorEvent. A CatalogChanged(LIVE)
 * event is published first unless changeProgram is true.
 */
package it.evrinex.raiplaysound.player_core.media.service

import it.evrinex.raiplaysound.event_bus.model.CatalogChanged
import it.evrinex.raiplaysound.event_bus.model.CatalogType
import it.evrinex.raiplaysound.player_core.media.service.library.StandardMediaSource
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.AdvParams
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.PalinsestoCatalog

internal suspend fun MediaPlaybackService.loadLiveCatalogAndPlay(
    changeProgram: Boolean,
    channelId: String,
    forceToLive: Boolean,
    timeInterval: String,
    playbackPosition: Long
) {
    // The event goes out before the fetch, so listeners see the catalog switch even when loading
    // then fails.
    if (!changeProgram) playerEventBus.invokeEvent(CatalogChanged(CatalogType.LIVE))
    // Precondition: mediaSource must be a StandardMediaSource, otherwise this cast throws
    // ClassCastException before any loading starts.
    val liveCatalog = getLiveCatalog(
        channelId,
        forceToLive,
        mediaSource as StandardMediaSource,
        timeInterval,
        AdvParams(baseContext, playerUtilsInterface, advPlayerInfo)
    )
    when (liveCatalog) {
        is PalinsestoCatalog.Success -> liveCatalogSuccess(
            liveCatalog,
            changeProgram,
            timeInterval,
            playbackPosition
        )

        is PalinsestoCatalog.Error -> sendErrorEvent(liveCatalog.key, liveCatalog.message)
    }
}
