/*
 * Publishes the go-to-live custom action, built from RaiCustomAction.GoToLive with false; pressing
 * it runs the callback given to the base class.
 */
package it.evrinex.raiplaysound.player_core.media.service.service_auto

import android.support.v4.media.session.PlaybackStateCompat

import com.google.android.exoplayer2.Player

import it.evrinex.raiplaysound.player_core.media.service.notification.RaiCustomAction
import it.evrinex.raiplaysound.player_core.media.service.notification.buildCustomPlayerAction

class GoToLiveProvider(doAction: () -> Unit) : BaseCustomActionProvider(doAction) {
    override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction = RaiCustomAction.GoToLive(false).buildCustomPlayerAction()
}
