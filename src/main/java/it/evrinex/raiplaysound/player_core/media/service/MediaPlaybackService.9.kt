package it.evrinex.raiplaysound.player_core.media.service

import android.os.Bundle
import androidx.media.MediaBrowserServiceCompat
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import it.evrinex.login.domain.model.response.User
import it.evrinex.raiplaysound.analytics.domain.ErrorType
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.domain.model.ErrorEvent
import it.evrinex.raiplaysound.analytics.domain.model.UserInfo
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday.Events
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.presentation.mapper.mapUserInfo
import it.evrinex.raiplaysound.core.utils.ext.AppType
import it.evrinex.raiplaysound.player_core.media.service.library.model.AdvPlayerInfo
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalog
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalogAod
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.NavigateOnPalinsesto
import it.evrinex.raiplaysound.player_core.media.utils.SleepTimer
import it.evrinex.raiplaysound.player_core.media.utils.inferContentType
import it.evrinex.raiplaysound.usecase.library.state.ResourceState
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import it.evrinex.raiplaysound.usecase.library.state.value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

abstract class MediaPlaybackService : MediaBrowserServiceCompat(), MessageClient.OnMessageReceivedListener,
    DataClient.OnDataChangedListener, GetCatalog, GetCatalogAod {

    private val serviceScope = CoroutineScope(Dispatchers.Default + serviceJob)
    private lateinit var sleepTimer: SleepTimer
    private var episodeEndSleepTimer: Boolean = false
    protected var isCarMode: Boolean = false

    private var catalogType: String? = null

    /**
     * ADVANCED PLAYER INFO
     */
    protected val advPlayerInfo: AdvPlayerInfo = AdvPlayerInfo()

    private var playbackTimeInterval: String? = null

  protected fun loadNewPalinsestoAOD(next: Boolean) {
    val metadata = getCurrentMediaItem()
    serviceScope.launch {
      val nextPalinsestoAOD = getNextPalinsestoAods(metadata, next, playbackTimeInterval, isCastState())
      // Each result type picks a different recovery. An Error result only notifies session
      // listeners, and playback stays where it is.
      if (nextPalinsestoAOD is NavigateOnPalinsesto.LiveSeek) {

        // The seek position is the live progress measured from the new event's start date.
        val seekPosition =
          DateTimeUtils.getProgressForLive(DateTimeUtils.dateToMillis(nextPalinsestoAOD.newEvent.startDate))

        // Player calls are posted to the main thread because serviceScope runs on
        // Dispatchers.Default.
        CoroutineScope(Dispatchers.Main).launch {
          liveSeekPalinsesto(this@MediaPlaybackService, seekPosition, nextPalinsestoAOD)
        }
      } else if (nextPalinsestoAOD is NavigateOnPalinsesto.NextItemNotAvailable) {
        // Going forward past the last guide entry falls back to the live stream, while going
        // backward past the first one moves to the previous day's guide.
        if (next) {
          computeLiveStartFromPreviousProgram(nextPalinsestoAOD.events, metadata)
        } else {
          changePalinsestoDay()
        }
      } else if (nextPalinsestoAOD is NavigateOnPalinsesto.AodSeek) {
        CoroutineScope(Dispatchers.Main).launch {
          aodSeekPalinsesto(nextPalinsestoAOD, this@MediaPlaybackService, metadata)
        }
      } else if (nextPalinsestoAOD is NavigateOnPalinsesto.Error) {
        sendErrorEvent(
          "ERROR_CATALOG_FAILURE",
          "loadNewPalinsestoAOD: Failed to execute  GetPalinsestoByDay"
        )
      }
    }
  }

  fun sendErrorEvent(key: String, message: String) {
    val resultsBundle = Bundle()
    resultsBundle.putString("ERROR_MESSAGE", message)
    mediaSession.sendSessionEvent(key, resultsBundle)
    // Every session error is also logged.
    AppLogger.e("$key - $message")
  }

  private fun computeLiveStartFromPreviousProgram(
    events: List<Events>,
    currentItem: RaiPlaySoundMediaItem?
  ) {
    // find the event currently on air in the guide and start the live from its start time
    val liveItem =
      events.firstOrNull {
        // Picks the first event whose time window contains now. If none matches, liveItem is null
        // and the time interval is sent as an empty string.
        DateTimeUtils.getTimeNow(it.startDate, it.endDate) == DateTimeUtils.TimeType.CURRENT
      }
    val playbackPositionMs = DateTimeUtils.getProgressForLive(DateTimeUtils.dateToMillis(liveItem?.startDate))
    CoroutineScope(Dispatchers.Main).launch {
      preLoadItem(
        "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG",
        currentItem?.channel?.name ?: "",
        "",
        advPlayerInfo.getContextDfp(),
        DateTimeUtils.getToday(),
        playbackPositionMs,
        liveItem?.timeInterval?:""
      )
    }
  }

  fun sleepTimerTickTask(remainingTimeMS: Long) {
    val bundle = Bundle()
    bundle.putLong("SLEEP_TIMER_REMAINING_TIME", remainingTimeMS)
    mediaSession.sendSessionEvent("SLEEP_TIMER_TICK", bundle)
  }

  protected fun sleepTimerFinishTask() {
    // Playback pauses before listeners are told the timer ended.
    pause()

    val bundle = Bundle()
    // A final tick of 0 is sent before SLEEP_TIMER_ENDED so a countdown display reaches zero.
    bundle.putLong("SLEEP_TIMER_REMAINING_TIME", 0L)
    mediaSession.sendSessionEvent("SLEEP_TIMER_TICK", bundle)
    mediaSession.sendSessionEvent("SLEEP_TIMER_ENDED", Bundle.EMPTY)

    episodeEndSleepTimer = false
  }

  protected fun startSleepTimer(sleepTimerType: String) {
    // Any running timer and the episode-end flag are cleared first, so only one mode is ever
    // active.
    sleepTimer.stop()
    episodeEndSleepTimer = false

    if (sleepTimerType == "SLEEP_TIMER_EPISODE_END") {
      val bundle = Bundle()
      // A remaining time of -1 tells listeners that playback stops at episode end rather than
      // after a countdown.
      bundle.putLong("SLEEP_TIMER_REMAINING_TIME", -1L)
      mediaSession.sendSessionEvent("SLEEP_TIMER_TICK", bundle)
      episodeEndSleepTimer = true
    } else {
      sleepTimer.start(sleepTimerType)
    }
  }

  protected fun stopSleepTimer() {
    sleepTimer.stop()
    episodeEndSleepTimer = false

    val bundle = Bundle()
    bundle.putLong("SLEEP_TIMER_REMAINING_TIME", 0L)
    mediaSession.sendSessionEvent("SLEEP_TIMER_TICK", bundle)
    mediaSession.sendSessionEvent("SLEEP_TIMER_ENDED", Bundle.EMPTY)
  }

  protected fun sendMediaEvent(action: MediaAction, mediaItem: RaiPlaySoundMediaItem? = null) {
    // get info for eventManager
    val user: ResourceState<User> = getUserLogged.execute(Unit)
    // If the user lookup does not succeed, the event is still sent with no user.
    val userLogged: User? = if (user.isSuccessful()) user.value else null
    CoroutineScope(Dispatchers.Main).launch {
      sendMediaEventRequest(mediaItem, this@MediaPlaybackService, action, userLogged)
    }
  }

  protected fun trackErrorEvent(
    errorMessage: String,
    errorStack: String,
    errorType: String,
    pageName: String
  ) {
    val user: ResourceState<User> = getUserLogged.execute(Unit)
    val userLogged: User? =
      if (user.isSuccessful()) user.value else null

    CoroutineScope(Dispatchers.Main).launch {
      val currentItem = getCurrentMediaItem()
      val userLoggedInfo: UserInfo? = userLogged?.mapUserInfo()
      eventManager.send(
        ErrorEvent(
          type = ErrorType.PLAYER_ERROR,
          userInformation = userLoggedInfo,
          deviceInformation = if(appType == AppType.MOBILE && isCarMode) deviceInformation.copy(
            deviceInfo = "Android Auto"
          ) else deviceInformation,
          errorMessage = errorMessage,
          errorStack = errorStack,
          errorType = errorType,
          brandMeta = currentItem?.pathId ?: "",
          contentId = currentItem?.mediaUri ?: "",
          contentType = (currentItem?.mediaUri ?: "").inferContentType(),
          pageName = pageName,
          referrer = ""
        )
      )
    }
  }

  /**
   * Called in order to send wearable data to the wearable
   *
   * @param command   Command to send to the wearable
   * @param item      Metadata complete [RaiPlaySoundMediaItem], sent as json
   * @param isPlaying True if it's playing
   * @param isInLive  True if it's in live
   * @param progress  Progress
   */
  protected fun sendWearableData(
    command: String,
    item: RaiPlaySoundMediaItem?,
    isPlaying: Boolean,
    isInLive: Boolean,
    progress: Long
  ) {
    // Only the mobile app pushes state to the wearable.
    if (appType == AppType.MOBILE) {
      val gson = Gson()
      // A null item is serialized by Gson as the JSON literal "null".
      val json = gson.toJson(item, RaiPlaySoundMediaItem::class.java)
      AppLogger.d("COMMAND: $command")

      val dataMapRequest = PutDataMapRequest.create("/wear-data-received")
      dataMapRequest.dataMap.putString("wear_command", command)
      dataMapRequest.dataMap.putString("wear_media_item", json)
      dataMapRequest.dataMap.putBoolean("wear_is_in_live", isInLive)
      dataMapRequest.dataMap.putBoolean("wear_is_playing", isPlaying)
      dataMapRequest.dataMap.putBoolean("wear_is_adv_playing", advPlayerInfo.isAdPlaying())
      dataMapRequest.dataMap.putString(
        "wear_media_type",
        if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") "live" else "aod"
      )
      dataMapRequest.dataMap.putLong("wear_progress", progress)

      val putDataRequest = dataMapRequest.asPutDataRequest()
      // Urgent requests are delivered to the wearable right away instead of being batched.
      putDataRequest.setUrgent()
      val putDataTask = Wearable.getDataClient(this).putDataItem(putDataRequest)

      putDataTask.addOnSuccessListener { dataItem ->
        wearableDataSent(dataItem)
      }
    }
  }

  /**
   * This method is used to know if the live is AllDay
   */
  protected fun isAllDayLive(duration: Long?): Boolean {
    // A null duration counts as 0. toHours truncates, so 86_400_000 ms (24 h) and 24 h 59 min both
    // match, but 23 h 59 min does not.
    val lengthInHours = TimeUnit.MILLISECONDS.toHours(duration?:0L)
    // Only the TV app treats a live as all-day.
    return  lengthInHours == 24L && appType == AppType.TV
  }

  /**
   * Releases the IMA ads manager and notifies the session that no ad is playing.
   */
  protected fun releaseAds() {
    imaService.destroyAdsManager()
    // After the ads manager is destroyed, listeners are told that no ad is playing, so the ad
    // state does not stay set.
    val bundle = Bundle()
    bundle.putBoolean("MEDIA_IS_ADV_PLAYING", false)
    mediaSession.sendSessionEvent("MEDIA_ADV_STATE_CHANGED", bundle)
  }

}
