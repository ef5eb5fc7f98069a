/*
 * Runs downloads as a foreground service through the ExoPlayer download framework, using a
 * download manager and notification helper resolved from Koin. The base class shows an ongoing
 * progress notification built by getForegroundNotification. A listener attached to the download
 * manager posts a separate notification each time a download completes or fails, titled from the
 * item decoded from the request data. On Android versions before O, each notification's defaults
 * and sound are cleared so it posts silently.
 */
package it.evrinex.download

import android.app.Notification
import android.os.Build
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.util.NotificationUtil
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.download.utils.toRaiDownloadItem
import org.koin.android.ext.android.get

class RaiDownloadService: DownloadService(
        FOREGROUND_NOTIFICATION_ID,
        DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
        DOWNLOAD_NOTIFICATION_CHANNEL_ID,
        R.string.exo_download_notification_channel_name,
        0
) {
    companion object {
        private const val FOREGROUND_NOTIFICATION_ID = 45312
        private const val JOB_ID = 1
        private const val DOWNLOAD_NOTIFICATION_CHANNEL_ID =
            "it.evrinex.raiplaysound.notification.DOWNLOAD_NOTIFICATION"
        /**
         * One above the foreground id (45313), so terminal notifications never replace the
         * progress notification.
         */
        private const val TERMINAL_STATE_NOTIFICATION_ID = FOREGROUND_NOTIFICATION_ID + 1
    }

    /**
     * Keeps its own counter of notification ids, so each completed or failed download gets a new
     * notification instead of overwriting the previous one.
     */
    inner class TerminalStateNotificationHelper(
        private var nextNotificationId: Int
    ) :
        DownloadManager.Listener {
        override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?
        ) {
            super.onDownloadChanged(downloadManager, download, finalException)
            var notification: Notification? = null
            val requestData = download.request.data
            // The request's data bytes are decoded into the item only to take its title as the
            // notification text.
            val item: RaiDownloadItem = requestData.toRaiDownloadItem()
            when (download.state) {
                Download.STATE_COMPLETED -> {
                    notification =
                        downloadNotificationHelper.buildDownloadCompletedNotification(
                            this@RaiDownloadService,
                            R.drawable.ic_download_completed,
                            null,
                            item.title
                        )
                }
                Download.STATE_FAILED -> {
                    notification =
                        downloadNotificationHelper.buildDownloadFailedNotification(
                            this@RaiDownloadService,
                            R.drawable.ic_download_completed,
                            null,
                            item.title
                        )
                }
                else -> { /* Nothing to do. */
                }
            }
            if (notification != null) {
                // Before API 26 there are no notification channels, so sound and defaults are set
                // per notification; clearing them makes it silent.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    notification.defaults = 0
                    notification.sound = null
                }
                // Post-increment: the first terminal notification uses 45313, the next 45314, and
                // so on.
                NotificationUtil.setNotification(
                    this@RaiDownloadService,
                    nextNotificationId++,
                    notification
                )
            }

        }

    }

    private val downloadNotificationHelper: DownloadNotificationHelper = get()

    override fun getDownloadManager() =
        get<DownloadManager>().apply {
            // The listener's ids start at TERMINAL_STATE_NOTIFICATION_ID.
            addListener(TerminalStateNotificationHelper(TERMINAL_STATE_NOTIFICATION_ID))
        }

    /**
     * The base service uses this scheduler to restart downloads once unmet requirements are
     * satisfied.
     */
    override fun getScheduler(): Scheduler = PlatformScheduler(this, JOB_ID)

    /**
     * Rebuilt by the base class from the current downloads and the bitmask of unmet requirements.
     */
    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ) =
        downloadNotificationHelper.buildProgressNotification(
            this,
            R.drawable.ic_download,
            null,
            null,
            downloads,
            notMetRequirements
        ).apply {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                defaults = 0
                sound = null
            }
        }
}
