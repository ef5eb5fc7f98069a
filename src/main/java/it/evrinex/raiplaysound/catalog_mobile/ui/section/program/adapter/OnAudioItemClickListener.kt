/*
 * Contract implemented by the host that audio and playlist rows call back into for playback,
 * download and playlist actions. It also exposes the MediaPlaybackViewModel, RaiDownloadTracker
 * and lifecycle owners, so rows can observe playback and download state.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter

import androidx.lifecycle.LifecycleOwner

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.PlaylistItemUI
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel

/**
 * Callbacks for the actions on audio and playlist items
 */
interface OnAudioItemClickListener {

    fun goToDownload(podcastName: String, programPatId: String)

    fun startDownload(item: AudioItemUI)

    fun onAudioItemClick(item: AudioItemUI)

    fun onPlaylistClick(item: PlaylistItemUI)

    fun play(item: AudioItemUI)

    fun onCheckedClick()

    fun mediaPlaybackViewModel(): MediaPlaybackViewModel
    fun getRaiDownloadTracker(): RaiDownloadTracker

    fun getLifeCycle(): LifecycleOwner

    fun getLifeCycleOwner(): LifecycleOwner

    /**
     * uniqueName identifies the download to act on.
     */
    fun pauseDownload(uniqueName: String)

    fun restartDownload(uniqueName: String)

    /**
     * uniqueName may be null; pathId is always given.
     */
    fun addPlaylist(uniqueName: String?, pathId: String)

}
