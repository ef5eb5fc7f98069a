/*
 * Maps ExoPlayer download data into the app's model: stored bytes are decoded as UTF-8 JSON into a
 * RaiDownloadItem, and a Download's integer state becomes a RaiDownloadState.
 */
package it.evrinex.download.utils

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.download.model.RaiDownloadState

fun ByteArray.toRaiDownloadItem(): RaiDownloadItem {
    // A new Gson is built on each call, and Gson throws if the bytes are not valid JSON.
    return Gson().fromJson(Util.fromUtf8Bytes(this), RaiDownloadItem::class.java)
}

fun Download.toRaiDownloadState(forceCompleteState: Boolean = true): RaiDownloadState {
    // Any state code not listed below falls back to QUEUED.
    return when (this.state) {
        Download.STATE_QUEUED -> RaiDownloadState.QUEUED
        Download.STATE_STOPPED -> RaiDownloadState.STOPPED
        Download.STATE_DOWNLOADING -> RaiDownloadState.DOWNLOADING
        // Passing false reports JUST_COMPLETED instead of COMPLETED.
        Download.STATE_COMPLETED ->
            if (forceCompleteState) {
                RaiDownloadState.COMPLETED
            } else {
                RaiDownloadState.JUST_COMPLETED
            }

        Download.STATE_FAILED -> RaiDownloadState.FAILED
        Download.STATE_REMOVING -> RaiDownloadState.REMOVING
        Download.STATE_RESTARTING -> RaiDownloadState.RESTARTING
        else -> RaiDownloadState.QUEUED
    }
}
