/*
 * Defines how screens drive audio downloads. A tracker is set first. Downloads are then started,
 * paused, resumed or removed, and progress and deletion results reach lifecycle-bound observers.
 */
package it.evrinex.raiplaysound.core_mobile.delegate

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.core.view_state.ViewState

interface RaiDownloadDelegate {
    fun setRaiDownloadTracker(downloadTracker: RaiDownloadTracker)
    fun getRaiDownloadTracker(): RaiDownloadTracker
    fun removeDownloadedAudio(items: List<String>)
    fun startDownload(item: RaiDownloadItem)
    fun restartDownload(uniqueName: String)
    fun pauseDownload(uniqueName: String)
    fun checkDownloadStatus(uniqueName: String): RaiDownloadItem?
    fun observeNowDownloadLiveData(
        lifecycleOwner: LifecycleOwner, observer: Observer<List<RaiDownloadItem>>
    )
    fun observeDeleteDownloadLiveData(
        lifecycleOwner: LifecycleOwner, observer: Observer<ViewState<Boolean>>
    )

    /**
     * Takes the observer given to observeDeleteDownloadLiveData, so it stops getting deletion
     * results.
     */
    fun removeDeleteObserver(observer: Observer<ViewState<Boolean>>)
}
