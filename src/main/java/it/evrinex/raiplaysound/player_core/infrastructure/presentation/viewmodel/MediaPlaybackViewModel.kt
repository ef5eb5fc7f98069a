/*
 * Connects the player UI to a media browser service connection. It copies the connection's
 * LiveData into its own LiveData and turns service metadata and catalog children into
 * MediaItemPresentation objects. User actions go back to the service as transport controls or
 * custom commands. intiViewModel must be called to register the forever observers that feed
 * now-playing, playback state, errors and preload data, and onCleared removes them. Catalog
 * entries arrive through subscriptionCallback after subscribeToService, and per-item extras come
 * from parallel string arrays in the connection's media info bundle, indexed by the item's
 * position in the catalog.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.ext.toUri
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.preload.PreloadInfo
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.preload.PreloadMapper
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.service_error.ServiceError
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.NeedShowPlayerPreviousTooltip
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.mapper.mapToUI
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.CarouselPosition.CURRENT_SONG
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.CarouselPosition.SUBTITLE
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.CarouselState
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.CarouselState.Expired
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.CarouselState.Waiting
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.LiveSongCarouselUI
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.LoadingMediaItem
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.MediaItemPresentation
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.NowPlayingMediaItem
import it.evrinex.raiplaysound.player_core.media.service.adv.AdvInfo
import it.evrinex.raiplaysound.player_core.media.service_connection.MediaPlaybackServiceConnection
import it.evrinex.raiplaysound.player_core.media.service_connection.MediaPlaybackServiceConnection.Companion.NOTHING_PLAYING
import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model.topic.live_song.LiveSong
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.player_core.media.utils.constants.MediaPlaybackConstants
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MediaPlaybackViewModel constructor(
    private val mediaPlaybackServiceConnection: MediaPlaybackServiceConnection,
    private val needShowPlayerPreviousTooltip: NeedShowPlayerPreviousTooltip,
) : ViewModel() {

    /**
     * Bound to the main looper, so isServiceConnectedRunnable always runs on the main thread,
     * whichever thread scheduled it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Polls every 250 ms through startIsServiceConnectedRunnable, reposting itself until the
     * connection reports connected. Then it unsubscribes the catalog callback and removes any
     * pending copy of itself. A null isConnected value counts as not connected, so polling goes
     * on.
     */
    private val isServiceConnectedRunnable = Runnable {
        if (mediaPlaybackServiceConnection.isConnected.value == true) {
            mediaPlaybackServiceConnection.unsubscribe(subscriptionCallback)
            destroyIsServiceConnectedRunnable()
        } else {
            startIsServiceConnectedRunnable()
        }
    }

    /**
     * Holds the carousel's mutable state: its subtitle, which slot is showing and the mapped song
     * list. LSCarouselState reads it, and the setters below write it.
     */
    private val liveSongCarouselUI = LiveSongCarouselUI()

    /**
     * postValue only delivers on a later main-loop pass, so a read of value right after
     * construction can still be null. The getters below fall back with ?: for that reason.
     */
    private val isServiceConnectedLiveData = MutableLiveData<Boolean>().apply { postValue(false) }

    /**
     * Starts as OnLoading. subscriptionCallback replaces it with OnSuccess, and loadCatalog sets
     * it back to OnLoading when a catalog change is needed.
     */
    private val catalogMediaItemsLiveData =
        MutableLiveData<ViewState<List<MediaItemPresentation>>>().apply { postValue(ViewState.OnLoading) }
    /**
     * Holds either a LoadingMediaItem, posted by checkChangeCatalogNeeded, or a
     * MediaItemPresentation, posted by updateState. isCatalogLoading and getMediaItemPresentation
     * tell the two apart by type.
     */
    private val nowPlayingMediaItemLiveData = MutableLiveData<NowPlayingMediaItem>()
    private val playbackStateLiveData = MutableLiveData<PlaybackStateCompat>()
        .apply { postValue(MediaPlaybackServiceConnection.EMPTY_PLAYBACK_STATE) }
    /**
     * The error type NO_ERROR marks the idle state. serviceErrorHandled resets the connection's
     * error to the same value.
     */
    private val serviceErrorLiveData =
        MutableLiveData<ServiceError>().apply { postValue(ServiceError("NO_ERROR", "")) }
    private val preloadLiveData = MutableLiveData<PreloadInfo>()

    private val tooltipLiveData = MutableLiveData<Boolean>()

    val LSCarouselSubtitle
        get() = liveSongCarouselUI.subtitle

    val LSCarouselCurrentlyShow
        get() = liveSongCarouselUI.currentlyShow

    /**
     * Keeps only songs whose expiredDate is still ahead of the current timestamp and takes the
     * first of them in list order. That song is returned as the state once its startDate is
     * reached. Example: timestamp 1000 with songs (start 500, expiry 900) and (start 1200, expiry
     * 1500) drops the first song, and 1000 < 1200 gives Waiting. With no songs left the result is
     * Expired. A missing timestamp reads as -1.
     */
    val LSCarouselState: CarouselState
        get() {
            val cTS = getCurrentPositionTimestamp()
            liveSongCarouselUI.songList.filter { cTS < it.expiredDate }
                .let {
                    return when {
                        it.isEmpty() -> Expired
                        else -> it.first().run {
                            when {
                                cTS < startDate -> Waiting
                                else -> this
                            }
                        }
                    }
                }
        }

    fun setLiveSongCarouselSubtitle(subtitle: String) {
        liveSongCarouselUI.subtitle = subtitle
    }

    /**
     * Replaces the whole list, mapping each LiveSong with mapToUI. The displayed slot is left
     * unchanged; only resetLiveSongCarouselSongs also restarts the carousel.
     */
    fun setLiveSongCarouselSongs(liveSongList: List<LiveSong>) {
        liveSongCarouselUI.songList = liveSongList.map { it.mapToUI() }
    }
    fun resetLiveSongCarouselSongs() {
        liveSongCarouselUI.songList = listOf()
        restartCarousel() }

    /**
     * Toggles between the two slots. subtitleTextviewLocked is true exactly while the current song
     * is shown, so the UI can tell which text the subtitle view holds.
     */
    fun setNextCarouselElement() {
        liveSongCarouselUI.currentlyShow =
            when (liveSongCarouselUI.currentlyShow) {
                SUBTITLE -> {
                    subtitleTextviewLocked = true
                    CURRENT_SONG
                }
                CURRENT_SONG -> {
                    subtitleTextviewLocked = false
                    SUBTITLE
                }
            }
    }

    /**
     * Returns to the subtitle slot and unlocks the subtitle view. resetLiveSongCarouselSongs calls
     * this after clearing the songs.
     */
    fun restartCarousel() {
        liveSongCarouselUI.currentlyShow = SUBTITLE
        subtitleTextviewLocked = false
    }

    /**
     * Public flag that playbackStateObserver clears on every playback state update, so it only
     * stays true until the service reports a new state.
     */
    var seekMode = false
    var subtitleTextviewLocked = false

    private val serverConnectionObserver = Observer<Boolean> {
        isServiceConnectedLiveData.postValue(it)
    }

    /**
     * Clears seekMode on every update. On a playing state it also rebuilds now-playing from the
     * connection's current metadata, falling back to NOTHING_PLAYING, so the UI item is refreshed
     * when playback starts. The state is then republished to playbackStateLiveData.
     */
    private val playbackStateObserver = Observer<PlaybackStateCompat> {
        seekMode = false
        if (it.state == PlaybackStateCompat.STATE_PLAYING) {
            updateState(mediaPlaybackServiceConnection.nowPlaying.value ?: NOTHING_PLAYING)
        }
        playbackStateLiveData.postValue(it)
    }
    private val mediaMetadataObserver = Observer<MediaMetadataCompat> {
        updateState(it)
    }
    /**
     * Errors of type MEDIA_ALREADY_IN_CATALOG_ERROR are dropped, so observers of
     * serviceErrorLiveData never see them.
     */
    private val serviceErrorObserver = Observer<ServiceError> {
        if (it.type != "MEDIA_ALREADY_IN_CATALOG_ERROR") {
            serviceErrorLiveData.postValue(it)
        }
    }
    /**
     * Each preload Bundle is converted to a PreloadInfo by PreloadMapper before it is posted.
     * isInPreloadState reads the result.
     */
    private val preloadObserver = Observer<Bundle> {
        preloadLiveData.postValue(PreloadMapper.transform(it))
    }

    fun observeIsServiceConnected(
        owner: LifecycleOwner,
        observer: Observer<Boolean>
    ) {
        isServiceConnectedLiveData.observe(
            owner,
            observer
        )
    }

    fun observeNowPlayingMediaItem(
        owner: LifecycleOwner,
        observer: Observer<NowPlayingMediaItem>
    ) {
        nowPlayingMediaItemLiveData.observe(
            owner,
            observer
        )
    }

    fun removeNowPlayingMediaItem(
        observer: Observer<NowPlayingMediaItem>
    ) {
        nowPlayingMediaItemLiveData.removeObserver(observer)
    }

    fun observeCatalogMediaItems(
        owner: LifecycleOwner,
        observer: Observer<ViewState<List<MediaItemPresentation>>>
    ) {
        // Registers the caller's observer, then a second internal observer on the same owner. The
        // internal one reruns updateState whenever a successful catalog contains the currently
        // playing media id. Without it, the bundle-indexed fields of now-playing stay empty when
        // metadata arrives before the catalog. Each call adds another internal observer.
        catalogMediaItemsLiveData.observe(
            owner,
            observer
        )

        catalogMediaItemsLiveData.observe(owner) {
            (it as? ViewState.OnSuccess)?.value?.find {
                it.id == mediaPlaybackServiceConnection.nowPlaying.value?.getString(
                    METADATA_KEY_MEDIA_ID
                )
            }?.let {
                updateState(mediaPlaybackServiceConnection.nowPlaying.value ?: NOTHING_PLAYING)
            }
      }
    }

    fun observePlaybackState(
        owner: LifecycleOwner,
        observer: Observer<PlaybackStateCompat>
    ) {
        playbackStateLiveData.observe(
            owner,
            observer
        )
    }

    fun observeTooltip(owner: LifecycleOwner, observer: Observer<Boolean>) {
        tooltipLiveData.observe(
            owner,
            observer
        )
    }

    fun observeServiceError(owner: LifecycleOwner, observer: Observer<ServiceError>) {
        serviceErrorLiveData.observe(
            owner,
            observer
        )
    }

    fun observeNowPlayingMediaItemCurPos(
        owner: LifecycleOwner,
        observer: Observer<Long>
    ) {
        // Hands the owner the connection's own LiveData with no mapping, and the same holds for
        // the other connection-backed observe methods below.
        mediaPlaybackServiceConnection.currentPosition.observe(
            owner,
            observer
        )
    }

    fun observeNowPlayingMediaItemBuffPos(
        owner: LifecycleOwner,
        observer: Observer<Long>
    ) {
        mediaPlaybackServiceConnection.bufferedPosition.observe(
            owner,
            observer
        )
    }

    fun observeNowPlayingMediaItemLivePos(
        owner: LifecycleOwner,
        observer: Observer<Long>
    ) {
        mediaPlaybackServiceConnection.livePosition.observe(
            owner,
            observer
        )
    }

    fun observeMediaIsInLiveState(
        owner: LifecycleOwner,
        observer: Observer<Boolean>
    ) {
        mediaPlaybackServiceConnection.mediaIsInLiveState.observe(
            owner,
            observer
        )
    }

    fun observeLiveProgramDuration(
        owner: LifecycleOwner,
        observer: Observer<Long>
    ) {
        mediaPlaybackServiceConnection.mediaLiveDuration.observe(
            owner,
            observer
        )
    }

    fun observeMediaAODHasNext(
        owner: LifecycleOwner,
        observer: Observer<Boolean>
    ) {
        mediaPlaybackServiceConnection.mediaAODHasNext.observe(
            owner,
            observer
        )
    }

    fun observeMediaAODPlaylistHasNext(
        owner: LifecycleOwner,
        observer: Observer<Boolean>
    ) {
        mediaPlaybackServiceConnection.mediaAODPlaylistHasNext.observe(
            owner,
            observer
        )
    }

    fun observeMediaIsAdvPlaying(
        owner: LifecycleOwner,
        observer: Observer<AdvInfo?>
    ) {
        mediaPlaybackServiceConnection.mediaIsAdvPlaying.observe(
            owner,
            observer
        )
    }

    fun observeMediaIsCasting(
        owner: LifecycleOwner,
        observer: Observer<Boolean>
    ) {
        mediaPlaybackServiceConnection.mediaIsCasting.observe(
            owner,
            observer
        )
    }

    fun observeMediaInfoBundle(
        owner: LifecycleOwner,
        observer: Observer<Bundle>
    ) {
        mediaPlaybackServiceConnection.mediaInfoBundle.observe(
            owner,
            observer
        )
    }

    fun observePlayerSpeed(
        owner: LifecycleOwner,
        observer: Observer<String>
    ) {
        mediaPlaybackServiceConnection.playerSpeed.observe(
            owner,
            observer
        )
    }

    fun observeRepeatMode(
        owner: LifecycleOwner,
        observer: Observer<Boolean>
    ) {
        mediaPlaybackServiceConnection.repeatMode.observe(
            owner,
            observer
        )
    }

    fun observeAnalyticsTracking(owner: LifecycleOwner, observer: Observer<Bundle>) {
        mediaPlaybackServiceConnection.analyticsTracking.observe(
            owner,
            observer
        )
    }

    fun observeChangeCatalog(owner: LifecycleOwner, observer: Observer<String>) {
        mediaPlaybackServiceConnection.changeCatalogLiveData.observe(
            owner,
            observer
        )
    }

    fun observePreload(owner: LifecycleOwner, observer: Observer<PreloadInfo>) {
        preloadLiveData.observe(owner, observer)
    }

    /**
     * Collects the connection's mediaAODEnded flow in viewModelScope. Collection stops when the
     * ViewModel is cleared, and each call starts one more collector.
     */
    fun endEventFlow(onEvent: (Bundle) -> Unit) {
        mediaPlaybackServiceConnection.mediaAODEnded
            .onEach {
                onEvent(it)
            }
            .launchIn(viewModelScope)
    }

    fun getMediaItemPresentation(): MediaItemPresentation? {
        // Returns null while a LoadingMediaItem is held, or when nothing has been posted yet.
        return nowPlayingMediaItemLiveData.value as? MediaItemPresentation
    }

    fun getNowPlayingMediaItem(): NowPlayingMediaItem? {
        return nowPlayingMediaItemLiveData.value
    }

    fun checkCurrentNowPlayingMediaItem(id: String): Boolean {
        return nowPlayingMediaItemLiveData.value?.id == id
    }

    fun getCurrentPositionSecond(): Int {
        // Converts milliseconds to whole seconds by truncating, with a missing position read as 0.
        // Example: 61999 ms gives 61.
        return (mediaPlaybackServiceConnection.currentPosition.value ?: 0L).div(1000).toInt()
    }

    private fun getCurrentPositionTimestamp(): Long {
        // Returns -1 when no timestamp is known. LSCarouselState then compares songs against -1.
        return mediaPlaybackServiceConnection.currentPositionTS.value ?: -1
    }

    val isInLiveState: Boolean
        get() {
            return mediaPlaybackServiceConnection.mediaIsInLiveState.value ?: false
        }

    fun checkIsAdvPlaying(): Boolean {
        // A non-null AdvInfo is what marks an ad as playing. A null value, whether cleared or
        // never set, reads as no ad.
        return mediaPlaybackServiceConnection.mediaIsAdvPlaying.value != null
    }

    fun checkMediaIsCasting(): Boolean {
        return mediaPlaybackServiceConnection.mediaIsCasting.value ?: false
    }

    val mediaLiveDuration: Long
        get() {
            return mediaPlaybackServiceConnection.mediaLiveDuration.value ?: -1L
        }

    fun isInPreloadState(): Boolean {
            // True only when preload info exists and its preloadEnd is false. It is false before
            // any preload Bundle has arrived.
            return preloadLiveData.value?.let {
                !it.preloadEnd
            } ?: false
        }

    /**
     * Uses observeForever because a ViewModel has no lifecycle owner. Each observer added here
     * must be removed in onCleared, or the connection keeps a reference to this ViewModel.
     */
    fun intiViewModel() {
        with(mediaPlaybackServiceConnection) {
            isConnected.observeForever(serverConnectionObserver)
            playbackState.observeForever(playbackStateObserver)
            nowPlaying.observeForever(mediaMetadataObserver)
            serviceError.observeForever(serviceErrorObserver)
            preload.observeForever(preloadObserver)
        }
    }

    fun isPlaying(): Boolean {
        // Reads the republished state in playbackStateLiveData, not the connection's live value,
        // so it lags by one main-loop pass after each update.
        return playbackStateLiveData.value?.let {
            it.state == PlaybackStateCompat.STATE_PLAYING
        } ?: false
    }

    /**
     * Catalog results come back through subscriptionCallback.onChildrenLoaded, which posts them to
     * catalogMediaItemsLiveData.
     */
    fun subscribeToService() {
        mediaPlaybackServiceConnection.subscribe(subscriptionCallback)
    }

    fun isServiceConnected(): Boolean {
        return isServiceConnectedLiveData.value ?: false
    }

    fun getLivePos(): Long? {
        return mediaPlaybackServiceConnection.livePosition.value
    }

    fun getPlayerSpeed(): String {
        return mediaPlaybackServiceConnection.playerSpeed.value ?: ""
    }

    fun getRepeatMode(): Boolean {
        return mediaPlaybackServiceConnection.repeatMode.value ?: false
    }

    fun loadCatalog(command: String, bundle: Bundle?) {
        // checkChangeCatalogNeeded is evaluated first and always runs, since it may post a
        // LoadingMediaItem as a side effect. The casting check is only reached when no change was
        // detected. The custom command is sent in every case; only the OnLoading post is
        // conditional.
        if (checkChangeCatalogNeeded(command, bundle) || checkMediaIsCasting()) {
            catalogMediaItemsLiveData.postValue(ViewState.OnLoading)
        }
        mediaPlaybackServiceConnection.sendCustomCommand(command, bundle)
    }

    // Posts a loading item when the media is missing from the loaded catalog, the player type changes or an update is forced
    private fun checkChangeCatalogNeeded(playerType: String, bundle: Bundle?): Boolean {
        // Every value falls back when the bundle or its key is missing. FORCE_UPDATE defaults to
        // false, and the string fields are copied as they are into the LoadingMediaItem.
        val mediaId = bundle?.getString("MEDIA_ID") ?: ""
        val mediaTitle = bundle?.getString("MEDIA_TITLE") ?: ""
        val mediaSubTitle = bundle?.getString("MEDIA_SUBTITLE") ?: ""
        val mediaImage = bundle?.getString("MEDIA_IMAGE") ?: ""
        val forceUpdate = bundle?.getBoolean("FORCE_UPDATE") ?: false
        val timeInterval = bundle?.getString("TIME_INTERVAL_LIVE") ?: ""

        // The first clause only applies once the catalog is OnSuccess, so while it is still
        // loading a missing id does not trigger a change. The command name is compared with the
        // connection's current playerType, and any difference counts as a change.
        if ((
                catalogMediaItemsLiveData.value is ViewState.OnSuccess && !getMediaItemList()
                    .any {
                        it.id ==
                            mediaId
                    }
                ) || playerType != mediaPlaybackServiceConnection.playerType || forceUpdate
        ) {
            nowPlayingMediaItemLiveData.postValue(
                LoadingMediaItem(
                    mediaId,
                    mediaTitle,
                    mediaSubTitle,
                    mediaImage,
                    timeInterval,
                    playerType
                )
            )
            return true
        }
        return false
    }

    fun isCatalogLoading(): Boolean {
        return nowPlayingMediaItemLiveData.value is LoadingMediaItem
    }

    private fun getMediaItemList(): List<MediaItemPresentation> {
        // Returns an empty list unless the catalog is OnSuccess, so index lookups against it give
        // -1 while loading.
        return ((catalogMediaItemsLiveData.value as? ViewState.OnSuccess)?.value ?: emptyList())
    }

    fun serviceErrorHandled() {
        // Posts to the connection itself. serviceErrorObserver then echoes NO_ERROR into
        // serviceErrorLiveData.
        mediaPlaybackServiceConnection.serviceError.postValue(ServiceError("NO_ERROR", ""))
    }

    override fun onCleared() {
        super.onCleared()
        with(mediaPlaybackServiceConnection) {
            // Starts the connection poll, which unsubscribes subscriptionCallback once the
            // connection reports connected. The posted runnable holds a reference to this
            // ViewModel until then.
            startIsServiceConnectedRunnable()
            isConnected.removeObserver(serverConnectionObserver)
            playbackState.removeObserver(playbackStateObserver)
            nowPlaying.removeObserver(mediaMetadataObserver)
            serviceError.removeObserver(serviceErrorObserver)
            preload.removeObserver(preloadObserver)
        }
    }

    fun getPlayerType(): String {
        return mediaPlaybackServiceConnection.playerType
    }

    private fun updateState(mediaMetadata: MediaMetadataCompat) {
        // Metadata with a zero duration or no media id is ignored. Among others, this skips
        // NOTHING_PLAYING-style metadata that has no duration.
        val duration = mediaMetadata.getLong(METADATA_KEY_DURATION)
        if (duration != 0L && mediaMetadata.getString(METADATA_KEY_MEDIA_ID) != null) {
            // Gives -1 when the id is not in the loaded catalog or the catalog is not loaded. The
            // indexed getBundleInfo calls then all return empty strings.
            val indexOfCurrentElement = getMediaItemList()
                .indexOfFirst { it.id == mediaMetadata.getString(METADATA_KEY_MEDIA_ID) }
            nowPlayingMediaItemLiveData.postValue(
                (
                    MediaItemPresentation(
                        mediaMetadata.getString(METADATA_KEY_MEDIA_ID)!!,
                        getBundleInfo(indexOfCurrentElement, "PATH_ID"),
                        getBundleInfo(indexOfCurrentElement, "PROGRAM_ID"),
                        getBundleInfo(indexOfCurrentElement, "PROGRAM_PATH_ID"),
                        getBundleInfo(indexOfCurrentElement, "PROGRAM_NAME"),
                        getBundleInfo(indexOfCurrentElement, "PROGRAM_TYPE"),
                        mediaMetadata.getString(METADATA_KEY_TITLE) ?: "",
                        mediaMetadata.getString(METADATA_KEY_DISPLAY_SUBTITLE) ?: "",
                        mediaMetadata.getString(METADATA_KEY_DISPLAY_DESCRIPTION) ?: "",
                        mediaMetadata.getString(METADATA_KEY_DISPLAY_ICON_URI).toUri(),
                        mediaMetadata.getString(METADATA_KEY_DISPLAY_ICON_URI).toUri().toString(),
                        mediaMetadata.getLong(METADATA_KEY_DURATION),
                        getBundleInfo(indexOfCurrentElement, "METADATA_KEY_CHANNEL_LOGO"),
                        getBundleInfo(indexOfCurrentElement, "METADATA_KEY_PALINSESTO_URL"),
                        playlistUname = getBundleInfo("METADATA_KEY_PLAYLIST_UNAME"),
                        day = getBundleInfo("METADATA_KEY_DAY"),
                        audioType = getBundleInfo("METADATA_KEY_AUDIO_TYPE") ?: "",
                        channelName = getBundleInfo(indexOfCurrentElement, "METADATA_KEY_CHANNEL_NAME"),
                        timeInterval = mediaMetadata.description.description.toString(),
                        channelHexColor = getBundleInfo(indexOfCurrentElement, "METADATA_KEY_CHANNEL_HEX_COLOR"),
                        programHexColor = getBundleInfo(indexOfCurrentElement, "METADATA_KEY_PROGRAM_HEX_COLOR"),
                        landscapeImage = getBundleInfo(indexOfCurrentElement, "METADATA_KEY_LANDSCAPE_IMAGE")
                    )
                    )
            )
            // Copies the bundle's audio type into the connection's playerType.
            // checkChangeCatalogNeeded compares against that value on the next load.
            updatePlayerState(getBundleInfo("METADATA_KEY_AUDIO_TYPE") ?: "")
        }
    }

    private fun updatePlayerState(newPlayerType: String) {
        // Blank values are skipped so that a missing audio type never overwrites the stored player
        // type.
        if (newPlayerType.isNotBlank()) mediaPlaybackServiceConnection.playerType = newPlayerType
    }

    private fun getBundleInfo(index: Int, infoType: String): String {
        // The bundle holds one string array per info type, aligned with catalog positions. An
        // index of -1 or past the array's end yields an empty string, and so does a missing array,
        // whose size counts as 0. Example: a PATH_ID array of size 3 asked for index 3 gives an
        // empty string.
        return if (index != -1 && index < (getMediaInfoBundle().getStringArrayList(infoType)?.size ?: 0)) {
            getMediaInfoBundle().getStringArrayList(infoType)?.get(index) ?: ""
        } else ""
    }

    private fun getBundleInfo(infoType: String): String? {
        // Reads a single scalar string, not an array entry, and returns null when the key is
        // absent.
        return getMediaInfoBundle().getString(infoType)
    }

    private fun getMediaInfoBundle(): Bundle {
        // Uses a fresh empty Bundle when the connection has no info yet, so every lookup returns
        // its fallback.
        return mediaPlaybackServiceConnection.mediaInfoBundle.value ?: Bundle()
    }

    private fun startIsServiceConnectedRunnable(): Boolean =
        handler.postDelayed(isServiceConnectedRunnable, 250L)

    private fun destroyIsServiceConnectedRunnable() {
        handler.removeCallbacks(isServiceConnectedRunnable)
    }

    /**
     * With no known playback state nothing happens. A playing state is paused only when
     * pauseAllowed is true. Otherwise play is sent if ACTION_PLAY is enabled, or if
     * ACTION_PLAY_PAUSE is enabled and the state is paused. In any other case an error is logged
     * and no command is sent.
     */
    fun playMedia(pauseAllowed: Boolean = true) {
        val pbState = mediaPlaybackServiceConnection.playbackState.value
        if (pbState != null) {
            if (pbState.state == PlaybackStateCompat.STATE_PLAYING) {
                if (pauseAllowed) {
                    mediaPlaybackServiceConnection.transportControls.pause()
                }
            } else {
                if (pbState.actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
                    (pbState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
                        pbState.state == PlaybackStateCompat.STATE_PAUSED)
                ) {
                    mediaPlaybackServiceConnection.transportControls.play()
                } else {
                    AppLogger.e("playMediaId: play nor pause are enabled")
                }
            }
        }
    }

    fun pauseMedia() {
        val pbState = mediaPlaybackServiceConnection.playbackState.value
        if (pbState != null) {
            if (pbState.state == PlaybackStateCompat.STATE_PLAYING) {
                mediaPlaybackServiceConnection.transportControls.pause()
            }
        }
    }

    fun resume() {
        mediaPlaybackServiceConnection.sendCustomCommand(
            "it.evrinex.raiplaysound.playback.session.COMMAND.RESUME",
            Bundle.EMPTY
        )
    }

    fun seekTo(newPosition: Long) {
        mediaPlaybackServiceConnection.transportControls.seekTo(newPosition)
    }

    fun fastForward() {
        with(mediaPlaybackServiceConnection.transportControls) {
            with(playbackStateLiveData.value!!) {
                // While playing, it extrapolates the stored position by the time since the last
                // update times the speed. Example: position 10000, last update 2000 ms ago and
                // speed 1.0 give 12000. Otherwise it uses the stored position as it is.
                val currentPosition = when (state) {
                    PlaybackStateCompat.STATE_PLAYING -> {
                        val timeDelta =
                            SystemClock.elapsedRealtime() - lastPositionUpdateTime
                        (position + timeDelta * playbackSpeed).toLong()
                    }
                    else -> position
                }
                // The increment is added to the extrapolated position and the result goes to the
                // session without clamping here.
                seekTo(currentPosition + MediaPlaybackConstants.FAST_FORWARD_INCREMENT)
            }
        }
    }

    fun rewind() {
        with(mediaPlaybackServiceConnection.transportControls) {
            with(playbackStateLiveData.value!!) {
                // Same extrapolation as fastForward. Example: position 30000, 1000 ms elapsed at
                // speed 1.5 gives 31500 before the increment is subtracted.
                val currentPosition = when (state) {
                    PlaybackStateCompat.STATE_PLAYING -> {
                        val timeDelta =
                            SystemClock.elapsedRealtime() - lastPositionUpdateTime
                        (position + timeDelta * playbackSpeed).toLong()
                    }
                    else -> position
                }
                seekTo(currentPosition - MediaPlaybackConstants.REWIND_INCREMENT)
            }
        }
    }

    fun skipToPreviousAOD() {
        mediaPlaybackServiceConnection.sendCustomCommand(
            "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TOD_PREV_AOD",
            Bundle.EMPTY
        )
    }

    fun skipToNextAOD() {
        mediaPlaybackServiceConnection.sendCustomCommand(
            "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TO_NEXT_AOD",
            Bundle.EMPTY
        )
    }

    fun changeSpeed(speedType: String) {
        // Posts the new speed locally before sending the command, so observers of playerSpeed see
        // it without waiting for the service.
        mediaPlaybackServiceConnection.playerSpeed.postValue(speedType)
        val bundle = Bundle()
        bundle.putString("SPEED_TYPE", speedType)
        mediaPlaybackServiceConnection.sendCustomCommand(
            "it.evrinex.raiplaysound.playback.session.COMMAND.CHANGE_SPEED_PLAYER",
            bundle
        )
    }

    fun activeRepeatMode(active: Boolean) {
        // Updates repeatMode locally first, as changeSpeed does, then tells the service through
        // the command bundle.
        mediaPlaybackServiceConnection.repeatMode.postValue(active)
        val bundle = Bundle()
        bundle.putBoolean("REPEAT_MODE_ACTIVE", active)
        mediaPlaybackServiceConnection.sendCustomCommand(
            "it.evrinex.raiplaysound.playback.session.COMMAND.CHANGE_REPEAT_MODE_PLAYER",
            bundle
        )
    }

    fun destroyService() {
        mediaPlaybackServiceConnection.sendCustomCommand(
            "it.evrinex.raiplaysound.playback.session.COMMAND.DESTROY_PLAYER",
            Bundle()
        )
    }

    fun skipToPrevious() {
        mediaPlaybackServiceConnection.transportControls.skipToPrevious()
    }

    fun skipToNext() {
        mediaPlaybackServiceConnection.transportControls.skipToNext()
    }

    fun restartLive() {
        // Passes pauseAllowed = false so that a playing stream is never paused, while a stopped or
        // paused one is started before the live command is sent. The other live navigation methods
        // below use the same pattern.
        playMedia(false)
        mediaPlaybackServiceConnection.sendCustomCommand("it.evrinex.raiplaysound.playback.session.COMMAND.RESTART_LIVE", Bundle.EMPTY)
    }

    fun rewindLive() {
        playMedia(false)
        mediaPlaybackServiceConnection.sendCustomCommand("it.evrinex.raiplaysound.playback.session.COMMAND.REWIND_LIVE", Bundle.EMPTY)
    }

    fun fastForwardLive() {
        playMedia(false)
        mediaPlaybackServiceConnection.sendCustomCommand("it.evrinex.raiplaysound.playback.session.COMMAND.FAST_FORWARD_LIVE", Bundle.EMPTY)
    }

    fun goToLive() {
        playMedia(false)
        mediaPlaybackServiceConnection.sendCustomCommand("it.evrinex.raiplaysound.playback.session.COMMAND.GO_TO_LIVE", Bundle.EMPTY)
    }

    fun seekToPosLive(newPosition: Long) {
        // The position travels in the command bundle, not through transportControls.seekTo as in
        // seekTo.
        val bundle = Bundle()
        bundle.putLong("POSITION", newPosition)
        mediaPlaybackServiceConnection.sendCustomCommand("it.evrinex.raiplaysound.playback.session.COMMAND.SEEK_TO_POS_LIVE", bundle)
    }

    fun skipAdv() {
        mediaPlaybackServiceConnection.sendCustomCommand("it.evrinex.raiplaysound.playback.session.COMMAND.COMMAND_SKIP_ADV", Bundle.EMPTY)
    }

    fun getLiveContacts(): Map<String, String> {
        // Only non-blank values are added, under the same key used to read them from the bundle,
        // so an absent or blank contact leaves its key out of the map.
        val map = hashMapOf<String, String>()
        getBundleInfo("LIVE_WHATSAPP_CONTACT ")?.let {
            if (it.isNotBlank()) map["LIVE_WHATSAPP_CONTACT "] = it
        }
        getBundleInfo("LIVE_SMS_CONTACT")?.let {
            if (it.isNotBlank()) map["LIVE_SMS_CONTACT"] = it
        }
        getBundleInfo("LIVE_EMAIL_CONTACT")?.let {
            if (it.isNotBlank()) map["LIVE_EMAIL_CONTACT"] = it
        }
        getBundleInfo("LIVE_PHONE_CONTACT")?.let {
            if (it.isNotBlank()) map["LIVE_PHONE_CONTACT"] = it
        }
        return map
    }

    fun needShowTooltip() {
        // Runs the use case on an IO dispatcher and posts the result back through postValue. If
        // the use case fails, true is posted, so the tooltip is shown by default.
        CoroutineScope(Dispatchers.IO).launch {
            needShowPlayerPreviousTooltip.execute(Unit).also {
                when {
                    it.isSuccessful -> tooltipLiveData.postValue(it.getValue())
                    else -> tooltipLiveData.postValue(true)
                }
            }
        }
    }

    private val subscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
            super.onChildrenLoaded(parentId, children)

            // Each child's extras come from the bundle arrays at the child's own position, which
            // assumes the bundle arrays follow the same order as children. updatePlayerState runs
            // once per child with the same bundle value.
            val itemsList = children.mapIndexed { mediaItemIndex, mediaItem ->
                updatePlayerState(getBundleInfo("METADATA_KEY_AUDIO_TYPE") ?: "")

                // Duration is fixed at 0 for catalog entries. Null title, subtitle or description
                // values become the text "null" through toString, and a missing icon becomes
                // Uri.EMPTY for albumArtUri.
                MediaItemPresentation(
                    id = mediaItem.mediaId!!,
                    pathId = getBundleInfo(mediaItemIndex, "PATH_ID"),
                    programId = getBundleInfo(mediaItemIndex, "PROGRAM_ID"),
                    programPathId = getBundleInfo(mediaItemIndex, "PROGRAM_PATH_ID"),
                    programName = getBundleInfo(mediaItemIndex, "PROGRAM_NAME"),
                    programType = getBundleInfo(mediaItemIndex, "PROGRAM_TYPE"),
                    title = mediaItem.description.title.toString(),
                    subtitle = mediaItem.description.subtitle.toString(),
                    description = mediaItem.description.description.toString(),
                    albumArtUri = mediaItem.description.iconUri ?: Uri.EMPTY,
                    image = mediaItem.description.iconUri.toString(),
                    duration = 0L,
                    channelLogo = getBundleInfo(mediaItemIndex, "METADATA_KEY_CHANNEL_LOGO"),
                    palinsestoUrl = getBundleInfo(mediaItemIndex, "METADATA_KEY_PALINSESTO_URL"),
                    playlistUname = getBundleInfo("METADATA_KEY_PLAYLIST_UNAME"),
                    audioType = getBundleInfo("METADATA_KEY_AUDIO_TYPE") ?: "",
                    day = getBundleInfo("METADATA_KEY_DAY"),
                    channelName = getBundleInfo(mediaItemIndex, "METADATA_KEY_CHANNEL_NAME"),
                    timeInterval =  mediaItem.description.description.toString(),
                    channelHexColor = getBundleInfo(mediaItemIndex, "METADATA_KEY_CHANNEL_HEX_COLOR"),
                    programHexColor = getBundleInfo(mediaItemIndex, "METADATA_KEY_PROGRAM_HEX_COLOR"),
                    landscapeImage = getBundleInfo(mediaItemIndex, "METADATA_KEY_LANDSCAPE_IMAGE")
                )
            }
            // Posting OnSuccess also triggers the internal observer added by
            // observeCatalogMediaItems. That observer can rerun updateState for the media now
            // playing.
            catalogMediaItemsLiveData.postValue(ViewState.OnSuccess(itemsList))
        }
    }
}
