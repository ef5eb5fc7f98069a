/*
 * Adapts a plain callback to an ExoPlayer MediaSessionConnector custom action. Any action
 * dispatched to it runs doAction, ignoring the action name, the player and the extras.
 */
package it.evrinex.raiplaysound.player_core.media.service.service_auto

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector

open class BaseCustomActionProvider(private val doAction: () -> Unit) :
    MediaSessionConnector.CustomActionProvider {
    override fun onCustomAction(player: Player, action: String, extras: Bundle?) = doAction()

    /**
     * Returning null publishes no action in the playback state; subclasses override this to supply
     * their button.
     */
    override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction? = null
}
