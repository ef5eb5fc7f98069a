/*
 * Sets and exposes the playback speed through the shared service connection, whose playerSpeed
 * LiveData feeds observers and also holds the requested value.
 */
package it.evrinex.raiplaysound.player.viewmodel

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import it.evrinex.raiplaysound.player_core.media.service_connection.MediaPlaybackServiceConnection

class PlayerSpeedViewModel(
    private val mediaPlaybackServiceConnection: MediaPlaybackServiceConnection
) : ViewModel() {

    fun observePlayerSpeed(owner: LifecycleOwner, observer: Observer<String>) = mediaPlaybackServiceConnection.playerSpeed.observe(owner, observer)

    fun changeSpeed(speedType: String) {
        // The shared value is posted before the command is sent, so observers show the new speed
        // at once, and the command carries it under the "SPEED_TYPE" key.
        mediaPlaybackServiceConnection.playerSpeed.postValue(speedType)
        val bundle = Bundle().apply {
            putString("SPEED_TYPE", speedType)
        }
        mediaPlaybackServiceConnection.sendCustomCommand("it.evrinex.raiplaysound.playback.session.COMMAND.CHANGE_SPEED_PLAYER", bundle)
    }

}
