/*
 * Forwards each download command to a RaiDownloadTracker, which setRaiDownloadTracker must supply
 * before any other call. Commands run on background coroutines. Two LiveData streams report back:
 * one holds the items now in progress, the other the loading and success states of a deletion.
 */
package it.evrinex.raiplaysound.core_mobile.delegate

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.download.model.RaiDownloadState
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteLocalSeek
import it.evrinex.raiplaysound.core.view_state.ViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class RaiDownloadDelegateImpl :
    RaiDownloadDelegate {

    /**
     * Every method except setRaiDownloadTracker reads this, so calling one of them first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var downloadTracker: RaiDownloadTracker
    private val deleteLocalSeek: DeleteLocalSeek by inject(DeleteLocalSeek::class.java)
    /**
     * Gets OnLoading when a removal starts, and OnSuccess wrapping the tracker's Boolean once
     * deleteObserver fires.
     */
    private val deleteDownloadLiveData: MutableLiveData<ViewState<Boolean>> = MutableLiveData()
    private val nowDownloadLiveData: MutableLiveData<List<RaiDownloadItem>> = MutableLiveData()

    override fun setRaiDownloadTracker(downloadTracker: RaiDownloadTracker) {
        this.downloadTracker = downloadTracker
    }

    override fun getRaiDownloadTracker(): RaiDownloadTracker {
        return downloadTracker
    }

    /**
     * Posts OnLoading, which needs postValue on this IO thread, and asks the tracker to remove the
     * entries. It then runs deleteLocalSeek for each entry; the final OnSuccess arrives through
     * deleteObserver.
     */
    override fun removeDownloadedAudio(items: List<String>) {
        CoroutineScope(Dispatchers.IO).launch {
            deleteDownloadLiveData.postValue(ViewState.OnLoading)
            downloadTracker.removeSelectedDownload(items)
            for (path in items)
                deleteLocalSeek.execute(path)
        }
    }

    /**
     * Returns at once, and the tracker call runs later on the Default dispatcher in a fresh scope.
     */
    override fun startDownload(item: RaiDownloadItem) {
        CoroutineScope(Dispatchers.Default).launch {
            downloadTracker.startDownload(item)
        }

    }

    override fun restartDownload(uniqueName: String) {
        CoroutineScope(Dispatchers.Default).launch {
            downloadTracker.resumeDownload(uniqueName)
        }
    }

    override fun pauseDownload(uniqueName: String) {
        CoroutineScope(Dispatchers.Default).launch {
            downloadTracker.pauseDownload(uniqueName)
        }
    }

    /**
     * Unlike the commands above, this runs synchronously on the caller's thread and may return
     * null.
     */
    override fun checkDownloadStatus(uniqueName: String): RaiDownloadItem? {
        return downloadTracker.getDownloadItem(uniqueName)
    }

    override fun observeNowDownloadLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<List<RaiDownloadItem>>
    ) {
        nowDownloadLiveData.observe(lifecycleOwner, observer)
        // Each tracker update is filtered into a new list. For example, items in DOWNLOADING,
        // QUEUED and some other state post a two-item list.
        downloadTracker.addDownloadMapObserver(lifecycleOwner){list ->
            val nowDowloadList = arrayListOf<RaiDownloadItem>()
            list.forEach {item ->
                if (item.state == RaiDownloadState.DOWNLOADING || item.state == RaiDownloadState.QUEUED || item.state == RaiDownloadState.JUST_COMPLETED){
                    nowDowloadList.add(item)
                }
            }

            nowDownloadLiveData.postValue(nowDowloadList)
        }
    }

    override fun observeDeleteDownloadLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<ViewState<Boolean>>
    ) {
        deleteDownloadLiveData.observe(lifecycleOwner, observer)
        // Registers the shared deleteObserver instance, so removeDeleteObserver can detach that
        // same one.
        downloadTracker.observeRemoveDownload(lifecycleOwner, deleteObserver)
    }

    override fun removeDeleteObserver(observer: Observer<ViewState<Boolean>>) {
        deleteDownloadLiveData.removeObserver(observer)
        downloadTracker.removeDeleteDownloadObserver(deleteObserver)
    }

    /**
     * Declared last, but initialized during construction, before any method can read it.
     */
    private val deleteObserver = Observer<Boolean> {
        deleteDownloadLiveData.postValue(ViewState.OnSuccess(it))
    }
}
