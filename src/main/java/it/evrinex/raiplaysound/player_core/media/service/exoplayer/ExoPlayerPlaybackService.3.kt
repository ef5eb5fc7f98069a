package it.evrinex.raiplaysound.player_core.media.service.exoplayer

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.ext.AppType
import it.evrinex.raiplaysound.player_core.media.service.MediaPlaybackService
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.library.model.toExoMediaItem
import it.evrinex.raiplaysound.player_core.media.utils.inferContentType
import it.evrinex.raiplaysound.player_core.media.utils.ext.setMediaIdPlaybackState
import it.evrinex.raiplaysound.player_core.media.utils.ext.setReservedSlotSkipNext
import it.evrinex.raiplaysound.player_core.media.utils.ext.toMediaItem

import org.koin.android.ext.android.get

class ExoPlayerPlaybackService : MediaPlaybackService() {
    private var exoPlayer: ExoPlayer? = null
    private var castPlayer: CastPlayer? = null
    private lateinit var defaultDataSourceFactory: DefaultDataSource.Factory
    private var contentItems: ConcatenatingMediaSource? = null


    private lateinit var currentPlayer: Player
    private var mediaSessionConnector: MediaSessionConnector? = null

    private var contentInitialWindowIndex: Int = 0
    private var contentPlaybackPosition: Long = 0L
    private var firstPlay = false
    private var restartPosition: Long = 0L
    private var startPosition: Long = 0L


    override fun initializeMediaSessionConnector() {
        mediaSessionConnector = MediaSessionConnector(mediaSession).apply {
            // currentPlayer must already be assigned, or this lateinit access throws.
            setPlayer(currentPlayer)

            setPlaybackPreparer(ExoPlaybackPreparer())

            setQueueNavigator(ExoQueueNavigator(mediaSession))
        }
    }

    private fun toConcatenatingMediaSource(metaDataList: List<RaiPlaySoundMediaItem>): ConcatenatingMediaSource {
        val mediaSources = ConcatenatingMediaSource()
        for (metadata in metaDataList) {
            val mediaSource = createMediaSource(metadata)
            if (mediaSource != null) {
                mediaSources.addMediaSource(mediaSource)
            }
        }
        return mediaSources
    }

    private fun createMediaSource(metadata: RaiPlaySoundMediaItem): MediaSource? {
        var mediaSource:MediaSource? =null
        if(appType==AppType.TV) {
            val mediaItem = metadata.toExoMediaItem()
            mediaSource = createMediaSource(
                mediaItem, metadata.mediaUri, defaultDataSourceFactory
            )
        } else {
            val downloadTracker = get<RaiDownloadTracker>()
            // On mobile, an item streams from its remote URI when it has a polis URL and is not
            // mid-download. Otherwise it plays from the download cache.
            if (!metadata.mediaPolisUrl.isNullOrBlank() && metadata.downloadStatus != Download.STATE_DOWNLOADING.toLong()) {
                val mediaItem = metadata.toExoMediaItem()
                mediaSource = createMediaSource(
                    mediaItem, metadata.mediaUri, defaultDataSourceFactory
                )
            } else {
                val mediaItem = downloadTracker.getMediaItem(metadata.id)
                // When the tracker has no media item for this id, the result stays null and the
                // item is left out of the playlist.
                mediaItem?.let {
                    val downloadItem = downloadTracker.getDownloadItem(metadata.id)
                    val uri = downloadItem?.downloadableUrl ?: ""
                    val cacheDataSourceFactory = CacheDataSource.Factory()
                        .setCache(get<SimpleCache>())
                        .setUpstreamDataSourceFactory(defaultDataSourceFactory)
                        .setCacheWriteDataSinkFactory(null)
                    mediaSource = createMediaSource(it, uri, cacheDataSourceFactory)
                }
            }
        }
        return mediaSource
    }

    private fun createMediaSource(
        mediaItem: MediaItem,
        mediaUri: String,
        dataSourceFactory: DataSource.Factory
    ): MediaSource {
        // Any URI not recognised as HLS, SmoothStreaming or DASH is treated as a progressive
        // stream.
        return when (mediaUri.inferContentType()) {
            "TYPE_HLS" -> HlsMediaSource.Factory(dataSourceFactory)
            "TYPE_SS" ->
                SsMediaSource.Factory(dataSourceFactory)

            "TYPE_DASH" ->
                DashMediaSource.Factory(dataSourceFactory)

            else -> ProgressiveMediaSource.Factory(dataSourceFactory)
        }.createMediaSource(mediaItem)
    }

    override fun playMediaItem(mediaId: String, playbackPosition: Long, autoplay: Boolean) {
        // Lookup and preparation wait until the catalog source is ready.
        mediaSource.whenReady {
            val itemToPlay =
                mediaSource.find { it.id == mediaId }
            if (itemToPlay == null) {
                // An unknown id is reported to the session and nothing is prepared.
                mediaSession.sendSessionEvent("PLAYER_ERROR_MEDIA_ID_NOT_FOUND", null)
            } else {
                var playbackPositionMillis = playbackPosition
                if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG" &&  appType == AppType.MOBILE) {
                    val downloadTracker = get<RaiDownloadTracker>()
                    // The offline catalog on mobile keeps only items that are fully downloaded.
                    mediaSource.toList().forEach {
                        if (!downloadTracker.isDownloaded(it.id))
                            mediaSource.removeItem(it)
                    }
                    // The looked-up position is scaled by 1000 into milliseconds, e.g. 90 becomes
                    // 90000. The incoming position is narrowed to Int first.
                    playbackPositionMillis = getLocalSeeks(
                        itemToPlay.pathId,
                        playbackPosition.toInt()
                    ) * 1000L
                }
                preparePlaylist(mediaSource.toList(), itemToPlay, playbackPositionMillis, autoplay, true)
            }
        }
    }

    override fun changeTrack(mediaId: String) {
        val index = mediaSource.toList().indexOfFirst { it.id == mediaId }
        if (index >= 0) {
            // Switching tracks always starts from the beginning of the chosen item and resumes
            // playback.
            currentPlayer.seekTo(index, 0)
            currentPlayer.playWhenReady = true
        }
    }

    /** Stops the position runnables and, if requested, starts them again */
    override fun stopSeekRunnable(restart: Boolean) {
        destroyCurrentPosRunnable()
        destroyCurrentPosWSRunnable()
        destroyLivePosRunnable()
        if (restart) {
            startCurrentPosRunnable()
            startCurrentPosWSRunnable()
            startLivePosRunnable()
        }
    }

    private fun preparePlaylist(
        mediaItemList: List<RaiPlaySoundMediaItem>,
        itemToPlay: RaiPlaySoundMediaItem?,
        playbackPosition: Long,
        playWhenReady: Boolean,
        playAdv: Boolean = true
    ) {
        // itemToPlay must be in mediaItemList. The index is used directly to read the ad URL and
        // to pick the start window.
        val indexToPlay = mediaItemList.indexOf(itemToPlay)
        firstPlay = true
        restartPosition = playbackPosition
        if (!mediaSession.isActive) {
            mediaSession.isActive = true
        }
        try {
            // The previous playlist is stopped and cleared before the new one is loaded.
            currentPlayer.stop()
            currentPlayer.clearMediaItems()
            contentInitialWindowIndex = indexToPlay
            contentPlaybackPosition = playbackPosition
            if (currentPlayer == exoPlayer) {
                val contentMediaSource =
                    toConcatenatingMediaSource(mediaItemList).also { contentItems = it }
                // Earlier ads are released before new content or a new ad request.
                releaseAds()
                mediaSession.setMediaIdPlaybackState(itemToPlay?.id)
                mediaSession.setReservedSlotSkipNext(catalogType)
                val advUrl = mediaItemList[indexToPlay].advUri
                // Content plays directly unless an ad URL exists, ads are allowed and playback
                // should start at once. Otherwise only the ads are requested here, and the content
                // source, start window and position stay saved in the fields above.
                if (advUrl.isNullOrBlank() || !playAdv || !playWhenReady) {
                    setCustomActionPlayer()
                    exoPlayer?.apply {
                        setMediaSource(contentMediaSource)
                        prepare()
                        startPosition = playbackPosition
                        // Zero means the window's default position. A non-zero position is applied
                        // only for AOD and offline catalogs.
                        if (playbackPosition == 0L) {
                            seekToDefaultPosition(indexToPlay)
                        } else if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG" || (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG")) {
                            seekTo(indexToPlay, playbackPosition)
                        }
                        this.playWhenReady = playWhenReady
                    }
                } else {
                    val adUrl = advUrl.checkAdvUrl()
                    AppLogger.d("AdvUrl -------> $adUrl")
                    imaService.requestAds(adUrl)
                }
            } else {
                // set the media items on the cast player
                castPlayer?.let {
                    val castMediaItems = mediaItemList.map { item -> item.toMediaItem(catalogType) }
                    // Live items on the cast player get no start index or position, so playback
                    // begins at the first item.
                    if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") {
                        it.setMediaItems(castMediaItems)
                    } else {
                        it.setMediaItems(castMediaItems, indexToPlay, playbackPosition)
                    }
                    it.repeatMode = Player.REPEAT_MODE_OFF
                    it.playWhenReady = playWhenReady
                }
            }
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
            mediaSession.sendSessionEvent("PLAYER_ERROR_TYPE_UNEXPECTED", null)
        }
    }
}
