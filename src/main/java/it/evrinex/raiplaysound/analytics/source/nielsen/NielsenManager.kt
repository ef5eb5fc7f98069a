/*
 * Drives the Nielsen AppSdk from player events. initSdk creates the SDK instance once and
 * immediately loads static page metadata, while terminateSdk drops the reference. observeEvents
 * routes media actions: INIT loads content metadata built from the track, PLAY starts measurement
 * with the channel name, PAUSE stops it, EOF and STOP end it, and PLAYHEAD_POS reports a position.
 * Every SDK call goes through the shared nullable nielsenInstance, so these methods depend on
 * initSdk having run first.
 */
package it.evrinex.raiplaysound.analytics.source.nielsen

import android.content.Context
import android.util.Log
import com.nielsen.app.sdk.AppSdk
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.EventSubscriber
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.domain.model.MediaActionEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

class NielsenManager(
    private val context: Context,
    private val versionCode: String
) : EventSubscriber {

    private var nielsenInstance: AppSdk? = null
    private val TAG = "[NIELSEN]"

    override fun observeEvents(eventManager: EventManager) {
        // Until initSdk runs (or after terminateSdk) the instance is null and these do nothing.
        eventManager.observeMedia {
            when (it.action) {
                MediaAction.INIT -> dynamicLoadMetadata(it)
                MediaAction.PLAY -> playEvent(it)
                MediaAction.PAUSE -> pauseEvent()
                MediaAction.EOF, MediaAction.STOP -> endEvent()
                MediaAction.PLAYHEAD_POS -> playheadPosEvent(it)
                else -> Unit
            }
        }
    }

    fun initSdk(appName: String, appid: String, assetId: String, section: String) {
        try {
            // A repeat call while an instance exists does nothing, so static metadata is loaded
            // only when the instance is created.
            if (nielsenInstance == null) {

                val appData = JSONObject().apply {
                    put("appid", appid)
                    put("appname", appName)
                    put("appversion", versionCode)
                    put("sfcode", "it")
                }
                nielsenInstance = AppSdk(context, appData, null)
                Log.d(TAG, "init sdk")

                //alla creazione invio i metadati di default
                staticLoadMetadata(assetId, section)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception that reaches this point resets the instance to null, so later events
            // are ignored. That covers building the JSON and constructing AppSdk; JSON errors in
            // the static metadata are caught inside staticLoadMetadata instead.
            nielsenInstance = null
        }
    }

    fun terminateSdk() {
        if (nielsenInstance != null) {
            // Only the reference is cleared; no AppSdk method is called here.
            nielsenInstance = null
            Log.d(TAG, "terminate sdk")
        }
    }

    private fun dynamicLoadMetadata(event: MediaActionEvent) {
        try {
            // A blank date gets the default airdate. A non-blank date that cannot be parsed
            // becomes "". For example, "05/03/2021" becomes "20210305 00:00:00".
            val airDate =
                if (event.mediaTrackInfo.date.isBlank()) NIELSEN_DEFAULT_AIRDATE
                else convertDateForNielsen(event.mediaTrackInfo.date)
            // Only "aod" tracks report a length; every other media type sends the live default
            // "0".
            val length =
                if (event.mediaTrackInfo.mediaType == "aod") convertAodDuration(event.playerInfo.totalDuration)
                else NIELSEN_DEFAULT_LIVE_LENGTH
            val json = JSONObject().apply {
                put("type", "content")
                // Only these two exact prefixes are stripped, so "ContentItem-abc" is sent as
                // "abc". Other casings are kept.
                put("assetid", event.mediaTrackInfo.id.replace("ContentItem-", "").replace("contentitem-", ""))
                put("program", event.mediaTrackInfo.programTitle)
                put("title", event.mediaTrackInfo.title)
                put("length", length)
                put("isfullepisode", "y")
                put("adloadtype", "2")
                put("airdate", airDate)
            }
            nielsenInstance?.loadMetadata(json)
            Log.d(TAG, "dynamicLoadMetadata - loadMetadata - $json")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun staticLoadMetadata(assetId: String, section: String) {
        try {
            val json = JSONObject().apply {
                put("type", "static")
                put("section", section)
                put("assetid", assetId)
            }
            nielsenInstance?.loadMetadata(json)
            Log.d(TAG, "staticLoadMetadata - loadMetadata - $json")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun convertDateForNielsen(datePublished: String): String {
        return try {
            val nielsenDateFormat = SimpleDateFormat(NIELSEN_DATE_PATTERN, Locale.getDefault())
            val remoteFormat = SimpleDateFormat(PATTERN_REMOTE_DATE_PUBLISHED_1, Locale.getDefault())
            val date = remoteFormat.parse(datePublished)
            // A null parse result falls back to the current date. Parse exceptions return "" from
            // the catch below.
            nielsenDateFormat.format(date ?: Date())
        } catch (e: Exception) {
            ""
        }
    }

    private fun convertAodDuration(duration: Long?): String {
        // Both a null and a non-positive duration give "60". A duration of 125 is sent as "125".
        var result = NIELSEN_DEFAULT_VOD_LENGTH
        duration?.let {
            result = if (it <= 0) NIELSEN_DEFAULT_VOD_LENGTH else duration.toString()
        }
        return result
    }

    private fun playEvent(event: MediaActionEvent) {
        val json = JSONObject().apply {
            put("channelName", event.mediaTrackInfo.channel)
        }
        nielsenInstance?.play(json)
        Log.d(TAG, "play - $json")
    }

    private fun pauseEvent() {
        // PAUSE maps to stop(), whereas EOF and STOP use end().
        nielsenInstance?.stop()
        Log.d(TAG, "stop")
    }

    private fun endEvent() {
        nielsenInstance?.end()
        Log.d(TAG, "end")
    }

    private fun playheadPosEvent(event: MediaActionEvent) {
        var playerPosition = 0L
        // For live tracks the position is the current time in epoch milliseconds. Formatting and
        // re-parsing in GMT at second precision drops the milliseconds, so 1700000000123 becomes
        // 1700000000000. The value stays -1 if this fails.
        if (event.mediaTrackInfo.mediaType == "live"){
            playerPosition = -1
            try {
                val currentTimeMillis = System.currentTimeMillis()
                val formatter = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
                formatter.timeZone = TimeZone.getTimeZone("GMT")
                val passedDate = formatter.format(Date(currentTimeMillis))
                val date = formatter.parse(passedDate)
                date?.time?.let {
                    playerPosition = it}
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // For tracks that are not live, a missing position is reported as 0.
            playerPosition = when (val value = event.playerInfo.playerPosition) {
                null -> 0L
                else -> value
            }
        }

        nielsenInstance?.setPlayheadPosition(playerPosition)
        Log.d(TAG, "setPlayheadPosition ${playerPosition}")
    }
}

/**
 * Uses the same layout as NIELSEN_DATE_PATTERN, which convertDateForNielsen produces.
 */
internal const val NIELSEN_DEFAULT_AIRDATE = "19700101 00:00:00"
internal const val NIELSEN_DEFAULT_VOD_LENGTH = "60"
internal const val NIELSEN_DEFAULT_LIVE_LENGTH = "0"
const val NIELSEN_DEFAULT_SECTION = "home_raiplaysound_android"
const val NIELSEN_DEFAULT_APP_ID = "YOUR_NIELSEN_APP_ID"
const val NIELSEN_DEFAULT_ASSET_ID = "Home"
const val NIELSEN_PLAYHEAD_POS = 1000L
internal const val NIELSEN_DATE_PATTERN = "yyyyMMdd HH:mm:ss"

/**
 * The pattern has no time fields, so every converted airdate ends in 00:00:00.
 */
internal const val PATTERN_REMOTE_DATE_PUBLISHED_1 = "dd/MM/yyyy"
