/*
 * Starts and stops the sleep timer and exposes its type, remaining time and service errors, all
 * read from LiveData on the shared service connection. startSleepTimer records the chosen type
 * there, then sends a start command carrying it. stopSleepTimer only sends a stop command.
 */
package it.evrinex.raiplaysound.player.viewmodel

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.service_error.ServiceError
import it.evrinex.raiplaysound.player_core.media.service_connection.MediaPlaybackServiceConnection

class SleepTimerViewModel(
    private val mediaPlaybackServiceConnection: MediaPlaybackServiceConnection
) : ViewModel() {

    fun observeSleepTimerType(owner: LifecycleOwner, observer: Observer<String>) = mediaPlaybackServiceConnection.sleepTimerType.observe(owner, observer)
    fun observeSleepTimerRemainingTime(owner: LifecycleOwner, observer: Observer<Long>) = mediaPlaybackServiceConnection.sleepTimerRemainingTime.observe(owner, observer)
    fun observeServiceError(owner: LifecycleOwner, observer: Observer<ServiceError>) = mediaPlaybackServiceConnection.serviceError.observe(owner, observer)

    fun startSleepTimer(sleepTimerType: String) {
        // The type is posted before the command is sent, so observers show the choice at once,
        // whatever the command then does.
        mediaPlaybackServiceConnection.sleepTimerType.postValue(sleepTimerType)
        val bundle = Bundle().apply {
            putString("SLEEP_TIMER_TYPE", sleepTimerType)
        }
        mediaPlaybackServiceConnection.sendCustomCommand("it.evrinex.raiplaysound.playback.session.COMMAND.START_SLEEP_TIMER", bundle)
    }

    fun stopSleepTimer() {
        // The stop command carries no arguments, so Bundle.EMPTY is passed, and sleepTimerType is
        // not changed here.
        mediaPlaybackServiceConnection.sendCustomCommand("it.evrinex.raiplaysound.playback.session.COMMAND.STOP_SLEEP_TIMER", Bundle.EMPTY)
    }

}
