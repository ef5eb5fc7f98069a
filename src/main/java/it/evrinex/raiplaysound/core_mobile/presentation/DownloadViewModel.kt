/*
 * Loads one program's downloaded items from the download tracker and fills in each item's playback
 * progress from its locally stored seek. The list is published through LiveData, which a screen
 * observes with its own lifecycle. The class also holds selection positions and a selection-mode
 * flag that the view reads and writes, and these survive configuration changes together with the
 * ViewModel.
 */
package it.evrinex.raiplaysound.core_mobile.presentation

import android.util.SparseBooleanArray
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Seek
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetLocalSeek
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegate
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegateImpl
import it.evrinex.raiplaysound.core_mobile.presentation.mapper.integrateSeek
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadViewModel(
    private val downloadTracker: RaiDownloadTracker,
    private val getLocalSeek: GetLocalSeek
) : ViewModel(),
    RaiDownloadDelegate by RaiDownloadDelegateImpl() {

    init {
        // Hands the tracker to the delegate from RaiDownloadDelegateImpl. This runs before the
        // fields below are initialized, because init blocks and property initializers run in
        // declaration order.
        setRaiDownloadTracker(downloadTracker)
    }

    private val downloadedAudioLiveData = MutableLiveData<List<RaiDownloadItem>>()
    var currentSelectedItems = SparseBooleanArray()
    var currentSelectedMode = false

    fun observeDownloadedAudio(lifecycleOwner: LifecycleOwner, observer: Observer<List<RaiDownloadItem>>) =
        downloadedAudioLiveData.observe(lifecycleOwner, observer)

    fun getDownloadedAudioListByProgram(programPathId: String) {
        // The scope is created on each call and is not tied to the ViewModel's lifecycle. Results
        // reach observers through postValue because this block runs off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val items = downloadTracker.getDownloadItemsByProgram(programPathId).map {
                val seekV = getLocalSeek.execute(it.pathId)
                // When the seek lookup fails, the item is kept unchanged rather than dropped.
                if (seekV.isSuccessful()) {
                    val seek: Seek = seekV.getValue()
                    it.integrateSeek(seek)
                } else it
            }
            downloadedAudioLiveData.postValue(items)
        }
    }

}
