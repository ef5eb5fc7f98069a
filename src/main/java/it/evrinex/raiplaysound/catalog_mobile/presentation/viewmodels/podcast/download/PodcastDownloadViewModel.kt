/*
 * Publishes the downloaded podcast episodes grouped by program, and lets the screen start
 * background tracker work. At creation the tracker is also handed to the download delegate.
 * observeDownloadedProgram attaches the caller's observer to a LiveData and subscribes to the
 * tracker's download map, turning each update into one DownloadedProgram per program. The other
 * two methods launch tracker calls on background dispatchers and read no result here.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.download

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItem
import it.evrinex.raiplaysound.core.presentation.mapper.mapToDownloadedProgram
import it.evrinex.raiplaysound.core.presentation.model.DownloadedProgram
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegate
import it.evrinex.raiplaysound.core_mobile.delegate.RaiDownloadDelegateImpl
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PodcastDownloadViewModel(
    private val getAudioItem: GetAudioItem,
    private val downloadTracker: RaiDownloadTracker
) : ViewModel(), RaiDownloadDelegate by RaiDownloadDelegateImpl() {

    private val downloadedProgramLiveData =
        MutableLiveData<List<DownloadedProgram>>()

    init {
        // Passes the injected tracker to the delegate before any delegated method can be called.
        setRaiDownloadTracker(downloadTracker)
    }

    fun observeDownloadedProgram(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<List<DownloadedProgram>>
    ) {
        downloadedProgramLiveData.observe(lifecycleOwner, observer)
        // Groups the downloaded items by program and publishes one entry per program
        downloadTracker.addDownloadMapObserver(lifecycleOwner) {
            val processedMap = mutableMapOf<String, MutableList<RaiDownloadItem>>()
                it.forEach { downloadItem ->
                val programId = downloadItem.programPathId
                // Copies the current list, or starts an empty one, so items with ids A, B, A end
                // up as A with the first and third items and B with the second.
                processedMap[programId] = processedMap[programId].orEmpty().toMutableList()
                processedMap[programId]?.add(downloadItem)
            }
            // mutableMapOf keeps insertion order, so programs are listed by their first appearance
            // in the map.
            val downloadedProgramList = processedMap.map { listEntry ->
                listEntry.value.mapToDownloadedProgram()
            }
            // postValue can be called from any thread.
            downloadedProgramLiveData.postValue(downloadedProgramList)
        }
    }

    fun getDownloadedProgramList() {
        CoroutineScope(Dispatchers.IO).launch {
            // The returned items are discarded.
            downloadTracker.getDownloadedItems()
        }
    }

    fun checkDownloadAvailability() {
        CoroutineScope(Dispatchers.Default).launch {
            // An item counts as available only if fetching it by its id succeeds.
            downloadTracker.updateDownloadAvailability { cMsId ->
                getAudioItem.execute(cMsId).isSuccessful()
            }
        }
    }
}
