package it.evrinex.raiplaysound.player_core.media.service.adv

import android.content.Context
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.player_core.media.service.MediaPlaybackService

/**
 * Stand-in for the IMA ad service (an ad network's SDK, not to be had here). It serves no ads: an
 * ad request ends as IMA's "no ads" does, by handing the player back to the content through
 * SharedAudioPlayer.release(); the notifications from the player have no ad to act on.
 */
class ImaService(private val sharedAudioPlayer: MediaPlaybackService.SharedAudioPlayer) {

    /** No ad break is ever pending, so content completion always goes on to the next item. */
    val isAllAdsCompleted: Boolean = true

    fun init(context: Context) = Unit

    fun requestAds(advUrl: String) {
        AppLogger.d("ImaService stand-in: no ads for $advUrl")
        sharedAudioPlayer.release()
    }

    fun notifyLoaded() = Unit

    fun notifyBuffering() = Unit

    fun notifyEnded() = Unit

    fun notifyContentCompleted() = Unit

    fun destroyAdsManager() = Unit
}
