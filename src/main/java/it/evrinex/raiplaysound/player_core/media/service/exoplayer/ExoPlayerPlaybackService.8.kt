package it.evrinex.raiplaysound.player_core.media.service.exoplayer

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import it.evrinex.raiplaysound.core.utils.ext.toUri
import it.evrinex.raiplaysound.player_core.media.service.MediaPlaybackService
import it.evrinex.raiplaysound.player_core.media.service.library.model.mapToMediaItem
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoMediaManager
import org.koin.android.ext.android.getKoin

class ExoPlayerPlaybackService : MediaPlaybackService(){

    private var exoPlayer: ExoPlayer? = null
    private var castPlayer: CastPlayer? = null
    var isCasting = false
    /**
     * Read by the queue navigator and the cast listener. Reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentPlayer: Player
    private var delta: Long = 0

    private inner class ExoPlaybackPreparer : MediaSessionConnector.PlaybackPreparer {

        /**
         * Loads the catalog for the given Android Auto media id, according to the type in its metadata.
         */
        private fun loadForCar(mediaId: String) {
            // Resolved from Koin on every call rather than held in a field.
            val autoMediaManager = this@ExoPlayerPlaybackService.getKoin().get<AutoMediaManager>()

            // If the media id has no metadata, nothing is loaded. The type string picks the
            // catalog: live, personal playlist, or one chosen by the parent's type.
            autoMediaManager.findMetadata(mediaId)?.let { metadata ->
                when (metadata.getString("METADATA_KEY_RAIPLAY_SOUND_TYPE")) {
                    "RaiPlaySound Diretta Item" -> {
                        loadLiveCatalog(
                            mediaId,
                            true,
                            false,
                            advPlayerInfo.getContextDfp(),
                            0L,
                            ""
                        )
                    }
                    "Playlist Personali" -> {
                        loadAODPlaylistCatalog(
                            "",
                            mediaId,
                            true
                        )
                    }
                    else -> {
                        val parentMetadata = metadata.getString(
                            "METADATA_KEY_RAIPLAY_SOUND_PARENT"
                        )?.let {
                            autoMediaManager.findMetadata(
                                it
                            )
                        }
                        // A missing parent leaves type null, which falls to the generic AOD branch
                        // with empty program fields.
                        val type = parentMetadata?.getString(
                            "METADATA_KEY_RAIPLAY_SOUND_TYPE"
                        )
                        if(type == "DOWNLOAD_ITEM"){
                            loadOfflineCatalog(
                                mediaId,
                                parentMetadata?.getString("PARENT_PATH_ID") ?: "",
                                false
                            )
                        }
                        else if(type == "BOOKMARKS_ITEM"){
                            // Bookmarks pass the parent id as the first argument and resume from
                            // the stored start position. An absent key reads as 0, and toInt keeps
                            // only the low 32 bits, so a value above Int.MAX_VALUE wraps.
                            loadAllAODCatalog(
                                metadata.getString("METADATA_KEY_RAIPLAY_SOUND_PARENT") ?: "",
                                autoMediaManager.getPathId(mediaId),
                                "",
                                "",
                                "",
                                "",
                                "",
                                true,
                                advPlayerInfo.getContextDfp(),
                                metadata.getLong("METADATA_KEY_RAIPLAY_SOUND_POSITION_START").toInt(),
                                null
                            )
                        }else{
                            loadAllAODCatalog(
                                mediaId,
                                autoMediaManager.getPathId(mediaId),
                                parentMetadata?.getString(
                                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)?.toUri()?.toString() ?: "",
                                metadata.getString(
                                    "METADATA_KEY_RAIPLAY_SOUND_PARENT"
                                ) ?: "",
                                parentMetadata?.getString(
                                    "PARENT_PATH_ID"
                                ) ?: "",
                                parentMetadata?.getString(
                                    MediaMetadataCompat.METADATA_KEY_TITLE
                                ) ?: "",
                                parentMetadata?.getString(
                                    "METADATA_KEY_RAIPLAY_SOUND_TYPE"
                                ) ?: "",
                                false,
                                advPlayerInfo.getContextDfp(),
                                0,
                                null
                            )
                        }
                    }
                }
            }
        }

        /**
         * Only media-id and search requests are advertised; onPrepare and onPrepareFromUri do
         * nothing.
         */
        override fun getSupportedPrepareActions(): Long =
            PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH

        override fun onPrepare(playWhenReady: Boolean) = Unit


        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) = Unit
    }

    private inner class ExoQueueNavigator(mediaSession: MediaSessionCompat) :
        TimelineQueueNavigator(mediaSession) {

        /**
         * For the AOD catalog only items with download status 2 go through the timeline skip. Any
         * other item, including a missing one, is reloaded through loadAODinfo in car mode, and
         * otherwise nothing happens. Palinsesto and live catalogs ignore queue-item skips.
         */
        override fun onSkipToQueueItem(player: Player, id: Long) {
            when (catalogType) {
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG" -> {
                    val item = getCurrentMediaItem(id.toInt())
                    // a download status of 2 means the item is already available offline
                    if (item?.downloadStatus != 2L) {
                        if (item != null && this@ExoPlayerPlaybackService.isCarMode) {
                            loadAODinfo(
                                item.uniqueName,
                                item.pathId,
                                getCurrentMediaItem()?.displayImageUrl ?: "",
                                item.programId,
                                item.programPathId,
                                item.programName,
                                item.programType,
                                false,
                                this@ExoPlayerPlaybackService.advPlayerInfo.getContextDfp(),
                                0,
                                null
                            )
                        }
                    } else {
                        super.onSkipToQueueItem(player, id)
                    }
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> {}
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" -> {}
                else -> super.onSkipToQueueItem(player, id)
            }

        }

        override fun onSkipToPrevious(player: Player) {
            when (catalogType) {
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG",
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> {
                    // At the first item this asks for index -1. A null result compares unequal to
                    // 2L, so it takes the reload path rather than the timeline skip.
                    val item =
                        getCurrentMediaItem(player.currentMediaItemIndex - 1)
                    if (item?.downloadStatus != 2L) {
                        if (this@ExoPlayerPlaybackService.isCarMode) {
                            // The program fields come from the item now playing, while item is the
                            // neighbour being moved to.
                            loadNewAOD(
                                false,
                                getCurrentMediaItem()?.displayImageUrl ?: "",
                                getCurrentMediaItem()?.programId ?: "",
                                getCurrentMediaItem()?.programPathId ?: "",
                                getCurrentMediaItem()?.programName ?: "",
                                getCurrentMediaItem()?.programType ?: "",
                                item
                            )
                        } else {
                            loadNextItem(false)
                        }
                    } else {
                        super.onSkipToPrevious(player)
                    }
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" -> {
                    // Previous on a live stream restarts it instead of moving in the queue, which
                    // is why the live action set includes ACTION_SKIP_TO_PREVIOUS.
                    this@ExoPlayerPlaybackService.restartLive()
                }
                else -> super.onSkipToPrevious(player)
            }
        }

        override fun onSkipToNext(player: Player) {
            when (catalogType) {
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG",
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> {
                    val item =
                        getCurrentMediaItem(player.currentMediaItemIndex + 1)
                    if (item?.downloadStatus != 2L) {
                        if (this@ExoPlayerPlaybackService.isCarMode) {
                            loadNewAOD(
                                true,
                                getCurrentMediaItem()?.displayImageUrl ?: "",
                                getCurrentMediaItem()?.programId ?: "",
                                getCurrentMediaItem()?.programPathId ?: "",
                                getCurrentMediaItem()?.programName ?: "",
                                getCurrentMediaItem()?.programType ?: "",
                                item
                            )
                        } else {
                            loadNextItem(true)
                        }
                    } else {
                        super.onSkipToNext(player)
                    }
                }
                else -> super.onSkipToNext(player)
            }
        }
        /**
         * While an ad plays only play/pause is offered, so controllers cannot skip. Live offers
         * play/pause and previous but no next.
         */
        override fun getSupportedQueueNavigatorActions(player: Player): Long =
            if (this@ExoPlayerPlaybackService.advPlayerInfo.isAdPlaying) PlaybackStateCompat.ACTION_PLAY_PAUSE
            else if (catalogType != "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") super.getSupportedQueueNavigatorActions(player)
            else PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS

        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat =
            getCurrentMediaItem(windowIndex)?.run {
                mapToMediaItem().description.apply {
                    extras?.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, getCurrentMediaItem()?.artist)
                    // For a live item in car mode the player's content duration is exposed as the
                    // duration extra. If the description has no extras bundle, neither this nor
                    // the artist is added.
                    if(currentPlayer.isCurrentMediaItemLive() && isCarMode)
                        extras?.putLong(MediaMetadataCompat.METADATA_KEY_DURATION , currentPlayer.contentDuration)
                }
            } ?: MediaDescriptionCompat.Builder().build()
    }

    /**
     * Listen for notifications that any source of cast session availability has changed.*/
    private inner class MyCastSessionAvailabilityListener : SessionAvailabilityListener {
        override fun onCastSessionAvailable() {
            isCasting = true
            // delta is reset only when casting starts, not when it ends.
            delta = 0
            // Throws if castPlayer is still null when a session becomes available.
            switchToPlayer(currentPlayer, castPlayer!!)
            val videoRouteExtras = Bundle().apply {
                putBoolean(MEDIA_IS_CASTING, true)
            }
            // Controllers learn of the route change from this event; its extra carries the new
            // casting flag.
            mediaSession.sendSessionEvent(MEDIA_CAST_STATE_CHANGED, videoRouteExtras)
        }

        override fun onCastSessionUnavailable() {
            isCasting = false
            // Throws if exoPlayer is still null when the cast session ends.
            switchToPlayer(currentPlayer, exoPlayer!!)
            val videoRouteExtras = Bundle().apply {
                putBoolean(MEDIA_IS_CASTING, false)
            }
            mediaSession.sendSessionEvent(MEDIA_CAST_STATE_CHANGED, videoRouteExtras)
        }
    }

    /**
     * Event name and extra key sent to session controllers; the receiving side must use the same
     * strings.
     */
    companion object{
        //media session state cast changes
        const val MEDIA_CAST_STATE_CHANGED ="MEDIA_CAST_STATE_CHANGED"
        const val MEDIA_IS_CASTING = "MEDIA_IS_CASTING"
    }

}
