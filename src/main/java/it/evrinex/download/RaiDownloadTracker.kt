/*
 * Mirrors the downloads of an ExoPlayer DownloadManager in an in-memory map and publishes that map
 * to LiveData observers as a list sorted by subtitle date. On construction it registers a listener
 * and loads the downloads already stored in the download index. From then on the listener updates
 * the map on every change or removal. While any item is downloading, a main-thread runnable polls
 * progress once a second and reposts the list. Starting a download saves the artwork to the cache
 * directory, serializes the item with Gson into the request data and hands the request to
 * RaiDownloadService, which also receives every pause, resume and remove command.
 */
package it.evrinex.download

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.download.model.RaiDownloadState
import it.evrinex.download.utils.DateUtils
import it.evrinex.download.utils.toRaiDownloadItem
import it.evrinex.download.utils.toRaiDownloadState
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RaiDownloadTracker(internal val context: Context, private val defaultDataSourceFactory: DefaultDataSourceFactory, private val downloadManager: DownloadManager) {

    companion object {
        /**
         * A stop reason of 0 means no stop reason in ExoPlayer, so sending this value lets a
         * stopped download run again.
         */
        private const val EMPTY_STOP_REASON = 0
        /**
         * Any nonzero stop reason keeps the download stopped until the reason is cleared back to
         * 0.
         */
        private const val GENERIC_STOP_REASON = 1
        /**
         * These suffixes keep the file names of the three artwork kinds apart when their keys are
         * equal.
         */
        private const val PROGRAM_IMAGE = "_program"
        private const val AUDIO_IMAGE = "_audio"
        private const val CHANNEL_IMAGE = "_channel"
    }

    /**
     * Carries a one-second true pulse each time the removal queue empties, and rests at false
     * otherwise.
     */
    private val removedQueueClearLiveData = MutableLiveData<Boolean>().apply { postValue(false) }
    /**
     * Unique names that removeSelectedDownload has asked the service to remove and that
     * onDownloadRemoved has not yet confirmed.
     */
    private val removedQueue = mutableListOf<String>()
    private val downloadListLiveData = MutableLiveData<List<RaiDownloadItem>>()
    /**
     * Keyed by download request id, which startDownload sets to the item's uniqueName, so lookups
     * by content id and by uniqueName match.
     */
    internal val downloadMap = HashMap<String, RaiDownloadItem>()
    private val downloadHandler = Handler(Looper.getMainLooper())
    /**
     * Updates size and progress only for entries in DOWNLOADING state, reading fresh values from
     * the download index. For example, 5,242,880 bytes becomes 5 MB, and integer division
     * truncates 1.5 MB to 1. The runnable reschedules itself at the end of each run, so polling
     * continues until the listener calls destroyDownloadRunnable.
     */
    private val downloadRunnable = Runnable {

        downloadMap.filter { it.value.state == RaiDownloadState.DOWNLOADING }.forEach {
            try {
                downloadManager?.let { downloadManager ->
                    downloadManager.downloadIndex.getDownload(it.key)?.let { download ->
                        it.value.downloadSizeMb = download.bytesDownloaded / (1024 * 1024)
                        it.value.downloadProgress = download.percentDownloaded
                    }
                }
            } catch (e: Exception) {
                // A failure on one entry is only logged, and the remaining entries are still
                // updated.
                Log.e("DownloadLibrary", "Error: failed to update download progress for download ${it.key}")
            }
        }

        postDownloadList()
        startDownloadRunnable()
    }

    init {
        downloadManager.addListener(DownloadManagerListener())

        // Fills the map from the persisted index, so observers see existing downloads before any
        // listener callback arrives.
        loadDownload()
    }

    private fun startDownloadRunnable(): Boolean {
        // Removing the pending callback first keeps at most one poll queued, even though
        // onDownloadChanged calls this on every change.
        destroyDownloadRunnable()
        return downloadHandler.postDelayed(downloadRunnable, 1000.toLong())
    }

    private fun destroyDownloadRunnable() = downloadHandler.removeCallbacks(downloadRunnable)

    /**
     * Rebuilds each item from the JSON request data that startDownload stored, then overwrites its
     * state and progress with the values in the index.
     */
    private fun loadDownload() {
        try {
            val downloadCursor = downloadManager?.downloadIndex?.getDownloads()
            downloadCursor?.use { cursor ->
                while (cursor.moveToNext()) {
                    val download = cursor.getDownload()
                    val rdi = download.request.data.toRaiDownloadItem()
                    rdi.state = download.toRaiDownloadState()
                    rdi.downloadSizeMb = download.bytesDownloaded / (1024 * 1024)
                    rdi.downloadProgress = download.percentDownloaded
                    downloadMap[rdi.uniqueName] = rdi
                }
            }
        } catch (e: Exception) {
            Log.e("DownloadLibrary", "Error: failed to load downloads")
        } finally {
            // Runs even when loading fails, so observers still get whatever was read, possibly an
            // empty list.
            postDownloadList()
        }
    }

    /**
     * Uses postValue, so this can be called from any thread. Items are sorted in ascending order
     * by the date parsed from their subtitle.
     */
    internal fun postDownloadList() {
        var downloadList = downloadMap.values.toList()

        downloadList = downloadList.sortedBy { DateUtils.literalDateToMillis(it.subtitle) }
        downloadListLiveData.postValue(downloadList)
    }

    fun startRaiDownloadService(activityContext: Context) {
        try {
            // Starting a background service can throw IllegalStateException on newer Android
            // versions, so the code falls back to starting it as a foreground service.
            DownloadService.start(activityContext, RaiDownloadService::class.java);
        } catch (e: IllegalStateException) {
            DownloadService.startForeground(activityContext, RaiDownloadService::class.java)
        }
    }

    fun observeRemoveDownload(owner: LifecycleOwner, observer: Observer<Boolean>) =
        removedQueueClearLiveData.observe(owner, observer)

    fun removeDeleteDownloadObserver(observer: Observer<Boolean>) =
        removedQueueClearLiveData.removeObserver(observer)

    fun addDownloadMapObserver(owner: LifecycleOwner, observer: Observer<List<RaiDownloadItem>>) =
        downloadListLiveData.observe(owner, observer)

    /**
     * Extension renderers are turned off, so the helper only considers the platform's built-in
     * renderers when it selects tracks.
     */
    private fun getDownloadHelper(mediaItem: MediaItem): DownloadHelper {
        val renderersFactory: DefaultRenderersFactory =
            DefaultRenderersFactory(context).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)

        return DownloadHelper.forMediaItem(
            context,
            mediaItem,
            renderersFactory,
            defaultDataSourceFactory
        )
    }

    fun startDownload(raiDownloadItem: RaiDownloadItem) {
        val mediaItem = MediaItem.fromUri(raiDownloadItem.downloadableUrl)
        val downloadHelper: DownloadHelper = getDownloadHelper(mediaItem)

        // Preparation runs asynchronously, and the request is built only once onPrepared fires.
        downloadHelper.prepare(object : DownloadHelper.Callback {
            override fun onPrepared(helper: DownloadHelper) {
                // Runs on the IO dispatcher because saveImage blocks while Glide loads each
                // bitmap.
                CoroutineScope(Dispatchers.IO).launch {
                    with(raiDownloadItem) {
                        // Replaces each remote image URL with the local file path, or with an
                        // empty string if saving fails. This happens before serialization, so the
                        // stored JSON refers to local files.
                        image = saveImage(image, "${uniqueName}${AUDIO_IMAGE}")
                        programImage = saveImage(programImage, "${programName}${PROGRAM_IMAGE}")
                        channelLogo = saveImage(channelLogo, "${channel}${CHANNEL_IMAGE}")
                        downloadDate = Date().time
                    }

                    val gson = Gson()
                    val data = gson.toJson(raiDownloadItem)

                    // The JSON is stored as the request data; loadDownload and the listener decode
                    // it back into a RaiDownloadItem.
                    val downloadRequest: DownloadRequest = downloadHelper.getDownloadRequest(
                        raiDownloadItem.uniqueName,
                        Util.getUtf8Bytes(data)
                    )
                    // The helper is released once the request is built, and it is also released on
                    // the error path below.
                    downloadHelper.release()
                    DownloadService.sendAddDownload(
                        context,
                        RaiDownloadService::class.java,
                        downloadRequest,
                        false
                    )
                }
            }

            override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                Log.e("DownloadLibrary", "Error: while start download ${e.stackTrace}")
                downloadHelper.release()
            }
        })
    }

    /**
     * Pauses a single download by giving it a nonzero stop reason; resumeDownload clears that
     * reason back to 0.
     */
    fun pauseDownload(contentId: String) {
        DownloadService.sendSetStopReason(
            context,
            RaiDownloadService::class.java,
            contentId,
            GENERIC_STOP_REASON,
            false
        )
    }

    fun pauseAllDownload() {

        // The foreground flag is true only on Android O and above.
        DownloadService.sendPauseDownloads(
            context,
            RaiDownloadService::class.java,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        )
    }

    fun resumeDownload(contentId: String) {
        DownloadService.sendSetStopReason(
            context,
            RaiDownloadService::class.java,
            contentId,
            EMPTY_STOP_REASON,
            false
        )
    }

    fun resumeAllDownload() {
        DownloadService.sendResumeDownloads(
            context,
            RaiDownloadService::class.java,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        )
    }

    fun removeAllDownloads() {
        DownloadService.sendRemoveAllDownloads(context, RaiDownloadService::class.java, false)
    }

    fun removeSelectedDownload(selectedContentId: List<String>) {
        selectedContentId.forEach {
            DownloadService.sendRemoveDownload(
                context,
                RaiDownloadService::class.java,
                it,
                false
            )
            // Queues each id so onDownloadRemoved can tell when the whole batch has been removed.
            removedQueue.add(it)
        }
    }

    fun getDownloadedItems() {
        postDownloadList()
    }

    /**
     * Returns items in every state, unlike the offline catalog methods below.
     */
    fun getDownloadItemsByProgram(programPathId: String): List<RaiDownloadItem> {
        val downloadList = downloadMap.values.toMutableList()

        return downloadList.filter { it.programPathId == programPathId }
            .sortedBy { DateUtils.literalDateToMillis(it.subtitle) }
    }

    fun getDownloadItem(contentId: String): RaiDownloadItem? = downloadMap[contentId]

    fun getAllOfflineCatalog(): List<RaiDownloadItem> {
        val downloadList = downloadMap.values.toMutableList()
        // Includes JUST_COMPLETED, so an item appears here during the second before it becomes
        // COMPLETED. getOfflineCatalog accepts only COMPLETED.
        return downloadList.filter { it.state == RaiDownloadState.COMPLETED || it.state == RaiDownloadState.JUST_COMPLETED }
            .sortedBy { DateUtils.literalDateToMillis(it.subtitle) }
    }

    fun getOfflineCatalog(programPathId: String): List<RaiDownloadItem> {
        val downloadList = downloadMap.values.toMutableList()
        return downloadList.filter {
            it.programPathId == programPathId && it.state == RaiDownloadState.COMPLETED
        }.sortedBy {
            DateUtils.literalDateToMillis(it.subtitle)
        }
    }

    fun getMediaItem(contentId: String): MediaItem? {
        // Returns null when the index holds no download with this id.
        return downloadManager.downloadIndex.getDownload(contentId)?.request?.toMediaItem()
    }

    /**
     * Each item's availability is computed in its own coroutine on the Default dispatcher, so
     * getAvailability may block. The result is written back on the main thread, and the list is
     * reposted once per item.
     */
    fun updateDownloadAvailability(getAvailability: (pathId: String) -> Boolean) {
        downloadHandler.post {
            downloadMap.values.forEach {
                CoroutineScope(Dispatchers.Default).launch {
                    val availability = getAvailability(it.pathId)
                    downloadHandler.post {
                        it.availability = availability
                        postDownloadList()
                    }
                }
            }
        }

    }

    /**
     * Blocks until Glide has loaded the bitmap, so it must not be called on the main thread. It
     * returns the saved file's absolute path, or an empty string on any failure.
     */
    internal fun saveImage(imageUrl: String, filename: String) =
        try {
            writeImage(
                Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .submit().get(), filename
            )
        } catch (ex: Exception) {
            Log.e("DownloadLibrary", "Error saveRecentMedia create image file: ${ex.message}")
            ""
        }

    private fun writeImage(bitmap: Bitmap, filename: String): String {
        // For example, uniqueName "abc" with the audio suffix becomes "JPEG_abc_audio.jpg" in the
        // cache directory, written as a JPEG at quality 100.
        val fname = "JPEG_${filename}.jpg"
        val destination = context.cacheDir
        if (!destination.exists()) {
            if (!destination.mkdirs()) {
                return ""
            }
        }
        val file = File(destination, fname)
        val savedImagePath = file.absolutePath
        try {
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

        // Returns "" if writing failed above.
        return savedImagePath
    }

    private fun deleteImage(filename: String) {
        val destination = context.cacheDir
        if (destination.exists()) {
            // Saved images are stored as absolute paths; resolve only the file name inside the cache dir
            val file = File(destination, File(filename).name)
            if (file.exists()) {
                if (file.delete()) {
                    Log.d("DownloadLibrary", "File $filename deleted")
                } else {
                    Log.e("DownloadLibrary", "Error while deleting file $filename")
                }
            } else {
                Log.e(
                    "DownloadLibrary",
                    "Error while deleting file $filename, the file doesn't exist"
                )
            }
        } else {
            Log.e(
                "DownloadLibrary",
                "Error while deleting file $filename, directory doesn't exist"
            )
        }
    }

    fun isDownloaded(contentId: String) = downloadMap[contentId] != null

    inner class DownloadManagerListener : DownloadManager.Listener {
        override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?
        ) {

            super.onDownloadChanged(downloadManager, download, finalException)
            // Reusing the existing entry keeps fields that exist only in memory, such as
            // availability. An unknown id is decoded from its request data instead.
            val downloadItem =
                downloadMap[download.request.id] ?: download.request.data.toRaiDownloadItem()

            downloadItem.state = download.toRaiDownloadState(false)
            downloadItem.downloadSizeMb = download.bytesDownloaded / (1024 * 1024)
            downloadItem.downloadProgress = download.percentDownloaded
            // JUST_COMPLETED lasts about one second, after which the item becomes COMPLETED and
            // the list is reposted on the main thread.
            if (downloadItem.state == RaiDownloadState.JUST_COMPLETED) {
                CoroutineScope(Dispatchers.Default).launch {
                    delay(1000)
                    downloadItem.state = RaiDownloadState.COMPLETED
                    downloadHandler.post { postDownloadList() }
                }
            }
            downloadMap[download.request.id] = downloadItem
            postDownloadList()


            // Polling runs only while at least one item is downloading, and it stops once none is.
            val downloadingList = downloadMap.filter { it.value.state == RaiDownloadState.DOWNLOADING }
            if(downloadingList.isNotEmpty())
                startDownloadRunnable()
            else
                destroyDownloadRunnable()
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            super.onDownloadRemoved(downloadManager, download)
            Log.d("DownloadLibrary", "onDownloadRemoved")
            val downloadItem = downloadMap[download.request.id]
                ?: download.request.data.toRaiDownloadItem()

            downloadItem.state = RaiDownloadState.REMOVED

            // The item's own image file name includes its uniqueName, so it is deleted
            // unconditionally.
            deleteImage("${downloadItem.image}")
            // Program and channel images are named after programName and channel, so several items
            // can share them. Each file is deleted only when no other entry refers to the same
            // path.
            if (downloadMap.none { it.key != download.request.id && it.value.programImage == downloadItem.programImage })
                deleteImage("${downloadItem.programImage}")
            if (downloadMap.none { it.key != download.request.id && it.value.channelLogo == downloadItem.channelLogo })
                deleteImage("${downloadItem.channelLogo}")

            downloadMap.remove(download.request.id)

            postDownloadList()

            // When the queue is empty after this removal, observers get true and then false one
            // second later. This also happens for removals that never passed through
            // removeSelectedDownload.
            removedQueue.remove(downloadItem.uniqueName)
            if (removedQueue.isEmpty()) {
                removedQueueClearLiveData.postValue(true)
                android.os.Handler(Looper.myLooper()!!).postDelayed({
                    removedQueueClearLiveData.postValue(false)
                }, 1000)
            }
        }
    }
}
