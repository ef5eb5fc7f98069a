/*
 * Publishes the skip-next custom action and runs the inherited callback when pressed. Unlike the
 * sibling providers, it passes an explicit Auto next drawable to buildCustomPlayerAction for the
 * action's icon.
 */
package it.evrinex.raiplaysound.player_core.media.service.service_auto

import android.support.v4.media.session.PlaybackStateCompat

import com.google.android.exoplayer2.Player

import it.evrinex.raiplaysound.player_core.R
import it.evrinex.raiplaysound.player_core.media.service.notification.RaiCustomAction
import it.evrinex.raiplaysound.player_core.media.service.notification.buildCustomPlayerAction

class SkipNextProvider(doAction: () -> Unit) : BaseCustomActionProvider(doAction) {
    override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction = RaiCustomAction.SkipNext.buildCustomPlayerAction(R.drawable.ic_player_auto_next)
}
