/*
 * Declares a live-song caption carousel: one setup call supplies its collaborators, and the other
 * calls start, stop, reset or observe it.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.presentation.delegate

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner

import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.rai_websocket.manager.RaiWebSocketMessageManager

interface LiveSongDelegate {
    /**
     * In the implementation, secInterval is measured in seconds.
     */
    fun setupLiveSong(webSocketMessage: RaiWebSocketMessageManager, mediaViewModel: MediaPlaybackViewModel, textview: AppCompatTextView, secInterval: Int)

    fun startLiveSong()

    fun stopLiveSong()

    fun resetLiveSong()

    fun observeLiveSong(lifecycleOwner: LifecycleOwner)
}
