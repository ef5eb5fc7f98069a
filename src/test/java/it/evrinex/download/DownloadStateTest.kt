package it.evrinex.download

import android.app.Application
import android.net.Uri
import android.os.Looper
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import it.evrinex.download.model.RaiDownloadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.Executors

/**
 * How the tracker follows a download's states from the download manager, and what the offline
 * catalog shows of them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadStateTest {
    private val context = RuntimeEnvironment.getApplication()
    private val database = StandaloneDatabaseProvider(context)
    private val cache = SimpleCache(File(context.cacheDir, "downloads"), NoOpCacheEvictor(), database)
    private val manager = DownloadManager(context, database, cache, DefaultHttpDataSource.Factory(), Executors.newSingleThreadExecutor())
    private val tracker = RaiDownloadTracker(context, DefaultDataSourceFactory(context), manager)
    private val listener = tracker.DownloadManagerListener()

    @After fun after() = cache.release()

    private fun download(state: Int): Download {
        val item = """{"uniqueName":"ep-1","title":"Episode","programPathId":"/programmi/p.json","subtitle":"27 gennaio 2024"}"""
        val request = DownloadRequest.Builder("ep-1", Uri.parse("http://127.0.0.1/media/sound.mp3")).setData(item.toByteArray()).build()
        return Download(request, state, 0, 0, 1_000_000, if (state == Download.STATE_STOPPED) 1 else Download.STOP_REASON_NONE,
            if (state == Download.STATE_FAILED) Download.FAILURE_REASON_UNKNOWN else Download.FAILURE_REASON_NONE)
    }

    @Test
    fun downloadingThenJustCompletedThenCompletedThenRemoved() {
        listener.onDownloadChanged(manager, download(Download.STATE_DOWNLOADING), null)
        assertEquals(RaiDownloadState.DOWNLOADING, tracker.getDownloadItem("ep-1")?.state)
        assertTrue(tracker.getOfflineCatalog("/programmi/p.json").isEmpty())

        listener.onDownloadChanged(manager, download(Download.STATE_COMPLETED), null)
        assertEquals(RaiDownloadState.JUST_COMPLETED, tracker.getDownloadItem("ep-1")?.state)
        assertTrue(tracker.getOfflineCatalog("/programmi/p.json").isEmpty())
        assertEquals(listOf("ep-1"), tracker.getAllOfflineCatalog().map { it.uniqueName })

        val deadline = System.currentTimeMillis() + 5_000
        while (tracker.getDownloadItem("ep-1")?.state != RaiDownloadState.COMPLETED && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(RaiDownloadState.COMPLETED, tracker.getDownloadItem("ep-1")?.state)
        assertEquals(listOf("ep-1"), tracker.getOfflineCatalog("/programmi/p.json").map { it.uniqueName })
        assertTrue(tracker.isDownloaded("ep-1"))

        listener.onDownloadRemoved(manager, download(Download.STATE_REMOVING))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tracker.isDownloaded("ep-1"))
        assertTrue(tracker.getAllOfflineCatalog().isEmpty())
    }

    @Test
    fun removedRightAfterCompletionStaysRemoved() {
        listener.onDownloadChanged(manager, download(Download.STATE_COMPLETED), null)
        listener.onDownloadRemoved(manager, download(Download.STATE_REMOVING))
        Thread.sleep(1_500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tracker.isDownloaded("ep-1"))
    }

    @Test
    fun managerStatesMapToTrackerStates() {
        mapOf(
            Download.STATE_QUEUED to RaiDownloadState.QUEUED, Download.STATE_STOPPED to RaiDownloadState.STOPPED,
            Download.STATE_FAILED to RaiDownloadState.FAILED, Download.STATE_REMOVING to RaiDownloadState.REMOVING,
            Download.STATE_RESTARTING to RaiDownloadState.RESTARTING
        ).forEach { (state, expected) ->
            listener.onDownloadChanged(manager, download(state), null)
            assertEquals(expected, tracker.getDownloadItem("ep-1")?.state)
        }
    }
}
