/*
 * Reacts to changes of connection type by pausing or resuming downloads, pausing or resuming
 * streaming playback, and publishing two LiveData flags for the UI. onConnectionChanged runs three
 * checks in order. The download and streaming checks each launch a coroutine on the IO dispatcher
 * to read a Wi-Fi-only setting, so their effects land after the call returns, in no fixed order
 * relative to each other. A setting that fails to load counts as false, meaning the network is not
 * restricted.
 */
package it.evrinex.raiplaysound.network

import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingDownloadWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingStreamingWifi
import it.evrinex.raiplaysound.player_core.media.service_connection.MediaPlaybackServiceConnection
import it.evrinex.raiplaysound.usecase.library.state.value
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NetworkChangeViewModel(private val loadSettingDownloadWifi: LoadSettingDownloadWifi,
                             private val loadSettingStreamingWifi: LoadSettingStreamingWifi,
                             private val raiDownloadTracker: RaiDownloadTracker,
                             private val mediaPlaybackServiceConnection: MediaPlaybackServiceConnection
) : ViewModel() {
    /**
     * True asks the UI to show the Wi-Fi-only streaming dialog and false hides it; only
     * checkStreaming posts it, from an IO coroutine, hence postValue.
     */
    private val showStreamingWifiOnlyDialogLiveData = MutableLiveData<Boolean>()
    /**
     * False only for NO_CONNECTION, true for any other type.
     */
    private val connectionAvailabilityLiveData = MutableLiveData<Boolean>()

    fun observeShowStreamingWifiOnlyDialog(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        showStreamingWifiOnlyDialogLiveData.observe(lifecycleOwner, observer)
    }

    fun observeConnectionAvailabilityLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        connectionAvailabilityLiveData.observe(lifecycleOwner, observer)
    }

    fun onConnectionChanged(connectionType: String, lastConnectionType: String) {
        checkDownload(connectionType)
        checkStreaming(connectionType, lastConnectionType)
        checkUI(connectionType)
    }

    private fun checkDownload(connectionType: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val networkSetting = loadSettingDownloadWifi.execute(Unit)
            // A failed load yields false, so downloads are then not limited to Wi-Fi.
            val settingValue = when(networkSetting.isSuccessful) {
                true -> networkSetting.value
                false -> false
            }

            when(connectionType) {
                NetworkUtils.WIFI -> {
                    raiDownloadTracker.resumeAllDownload()
                }
                NetworkUtils.NO_CONNECTION -> {
                    // Do nothing
                }
                else -> {
                    // On cellular, Ethernet or Bluetooth, a true Wi-Fi-only setting pauses every
                    // download and anything else resumes them. Example: CELLULAR with the setting
                    // true pauses; with false or a failed load, downloads resume.
                    when (settingValue) {
                        true -> {
                            raiDownloadTracker.pauseAllDownload()
                        }
                        else -> {
                            raiDownloadTracker.resumeAllDownload()
                        }
                    }
                }
            }
        }
    }

    private fun checkStreaming(connectionType: String, lastConnectionType: String) {
        // Skips the whole check when nothing is playing or when playerType equals the
        // offline-catalog command string.
        if (mediaPlaybackServiceConnection.nowPlaying.value != MediaPlaybackServiceConnection.NOTHING_PLAYING &&
            mediaPlaybackServiceConnection.playerType != "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG") {
            CoroutineScope(Dispatchers.IO).launch {
                val networkSetting = loadSettingStreamingWifi.execute(Unit)
                val settingValue = when(networkSetting.isSuccessful) {
                    true -> networkSetting.value
                    false -> false
                }

                when (connectionType) {
                    NetworkUtils.WIFI -> {
                        playCurrentPlayer(lastConnectionType)
                    }
                    NetworkUtils.NO_CONNECTION -> {
                        // Losing the connection only hides the dialog and leaves playback
                        // untouched.
                        showStreamingWifiOnlyDialogLiveData.postValue(false)
                    }
                    else -> {
                        // Example: going from WIFI to CELLULAR with the setting on pauses playing
                        // media and shows the dialog. With it off, playback is resumed if allowed
                        // and the dialog is hidden.
                        when (settingValue) {
                            true -> {
                                pauseCurrentPlayer()
                                showStreamingWifiOnlyDialogLiveData.postValue(true)
                            }
                            else -> {
                                playCurrentPlayer(lastConnectionType)
                                showStreamingWifiOnlyDialogLiveData.postValue(false)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun checkUI(connectionType: String) {
        if (connectionType == NetworkUtils.NO_CONNECTION) {
            // postValue may be called from any thread; several posts before the main thread runs
            // deliver only the last value.
            connectionAvailabilityLiveData.postValue(false)
        } else {
            connectionAvailabilityLiveData.postValue(true)
        }
    }

    private fun playCurrentPlayer(lastConnectionType: String) {
        // There is no resume when the previous type was NO_CONNECTION, which includes the first
        // change the receiver reports, since it starts from NO_CONNECTION.
        if (lastConnectionType != NetworkUtils.NO_CONNECTION) {
            val playbackState = mediaPlaybackServiceConnection.playbackState.value
            // Because && binds tighter than ||, play is sent when ACTION_PLAY is offered, or when
            // ACTION_PLAY_PAUSE is offered and the state is PAUSED.
            if (playbackState != null && (
                (playbackState.actions and PlaybackStateCompat.ACTION_PLAY) != 0L ||
                (playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L &&
                playbackState.state == PlaybackStateCompat.STATE_PAUSED)
            ) {
                mediaPlaybackServiceConnection.transportControls.play()
            }
        }
    }

    private fun pauseCurrentPlayer() {
        val playbackState = mediaPlaybackServiceConnection.playbackState.value
        // Only a PLAYING state is paused; buffering or already paused states are left alone.
        if (playbackState != null && playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            mediaPlaybackServiceConnection.transportControls.pause()
        }
    }
}
