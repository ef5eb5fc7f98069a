/*
 * Loads on-demand audio items for the player and fills in their stream data, start position and
 * neighbouring episodes. Each public loader follows the same path: it finds a stored item,
 * resolves it through getAodInfo, and fetches neighbours with getNextEpisode or loadPrevEpisode,
 * which save them through savePlayerMediaItems. When the user is logged in, sendPostLastPlayed
 * then reports the chosen item. Most failures come back as AodMediaInfo.Error; loadLocalAodItems
 * instead throws when the requested item cannot be resolved. Dependencies are injected through
 * Koin.
 */
package it.evrinex.raiplaysound.player_core.media.service.load_catalog

import android.content.Context

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetLocalSeek
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOutputUrl
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetSeek
import it.evrinex.raiplaysound.core.common_sharedpref.CommonSharedPreference
import it.evrinex.raiplaysound.core.utils.PlayerUtilsInterface
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.GetNextEpisode
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.GetNextEpisodeParams
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.IsUserLogged
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.PostLastPlayed
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.player.GetPlayerMediaItem
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.player.GetPlayerMediaItems
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.player.SavePlayerMediaItems
import it.evrinex.raiplaysound.player_core.media.service.adv.AdvUrlComposer
import it.evrinex.raiplaysound.player_core.media.service.library.model.buildPartialAdvInfo
import it.evrinex.raiplaysound.player_core.media.service.library.model.buildPartialAodAdvUrl
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.library.model.integrate
import it.evrinex.raiplaysound.player_core.media.service.library.model.mapToRaiPlaySoundMediaItem
import it.evrinex.raiplaysound.usecase.library.state.ResourceState
import it.evrinex.raiplaysound.usecase.library.state.error
import it.evrinex.raiplaysound.usecase.library.state.value
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Every collaborator is a Koin `by inject()` delegate, so each one is resolved lazily on first
 * access and not when the delegate is built.
 */
class GetCatalogAodDelegate : GetCatalogAod, KoinComponent {

    private val apiHelper: ApiHelperInterface by inject()
    private val getPlayerMediaItems: GetPlayerMediaItems by inject()
    private val savePlayerMediaItems: SavePlayerMediaItems by inject()
    private val getPlayerMediaItem: GetPlayerMediaItem by inject()
    private val getOutputUrl: GetOutputUrl by inject()
    private val isUserLogged: IsUserLogged by inject()
    private val getSeek: GetSeek by inject()
    private val getLocalSeek: GetLocalSeek by inject()
    private val commonSharePreference: CommonSharedPreference by inject()
    private val playerUtilsInterface: PlayerUtilsInterface by inject()
    private val getNextEpisode: GetNextEpisode by inject()
    private val postLastPlayed: PostLastPlayed by inject()
    private val commonConfiguration: CommonConfiguration by inject()

    /**
     * Resolved from Koin under the "version_name" qualifier the first time an advertising URL is
     * built, then cached.
     */
    private val versionName: String by lazy {
        getKoin().get<String>(named("version_name"))
    }

    /**
     * Emits one result for every stored item, in stored order. Only the item whose uniqueName
     * equals mediaId is resolved and gets neighbours; every other item is emitted unchanged with
     * an empty episode list.
     */
    override fun loadLocalAodItems(mediaId: String, positionToStart: Int, context: Context): Flow<AodMediaInfo> = flow {
        getPlayerMediaItems.executeCallBack(
            Unit,
            { mediaItems ->
                mediaItems.forEach { item ->
                    var nextEpisodeList = listOf<RaiPlaySoundMediaItem>()
                    var fullItem: RaiPlaySoundMediaItem
                    if (item.uniqueName == mediaId) {
                        // A null result here means the stream URL could not be resolved, and it
                        // becomes an exception that ends the flow instead of an Error emission.
                        fullItem = getAodInfo(
                            item,
                            positionToStart
                        ) ?: run {
                            throw Exception("loadLocalCatalog: failure to retrieve media info ${item.uniqueName}")
                        }
                        // Neighbours are fetched only when the item does not already claim a next
                        // one, so a queue that already has a next item is not extended again.
                        if (!fullItem.hasNext)
                            nextEpisodeList = getNextEpisode(context, fullItem)
                        // hasNext stays true if it was already set, or becomes true when at least
                        // one neighbour was fetched and saved.
                        fullItem = fullItem.copy(hasNext = nextEpisodeList.isNotEmpty() || fullItem.hasNext)
                    } else fullItem = item
                    // Only the requested item is reported as last played.
                    if (item.uniqueName == mediaId) sendPostLastPlayed(fullItem)
                    emit(
                        AodMediaInfo.Success(
                            fullItem,
                            fullItem.elapsedSeconds ?: positionToStart,
                            nextEpisodeList
                        )
                    )
                }
            },
            {
                // Called when the stored list cannot be read; nothing else is emitted in that
                // case.
                emit(AodMediaInfo.Error("ERROR_CATALOG_FAILURE", "failed to load local catalog"))
            }
        )
    }

    /**
     * Passes the consent flag for the "rp_pubblicita_google" key, the TC string and the stored
     * advertising ID to AdvUrlComposer, which returns the URL adjusted to those consents.
     */
    override fun checkAdvUrl(advUrl: String): String {
        val isEnabled =
            playerUtilsInterface.canBeEnabled("rp_pubblicita_google")
        val tcString = playerUtilsInterface.getTCString()
        val aAid = commonSharePreference.loadAAID()
        return AdvUrlComposer.checkConsentsAdvUrl(advUrl, isEnabled, tcString, aAid)
    }

    /**
     * Unlike loadLocalAodItems, this starts from the item's stored elapsedSeconds (or 0) and not
     * from a caller-supplied position.
     */
    override suspend fun loadNextAod(context: Context, mediaId: String): AodMediaInfo {
        val itemState = getPlayerMediaItem.execute(mediaId)
        // Two separate errors: one when the lookup itself fails, one when it succeeds but holds no
        // item.
        if (!itemState.isSuccessful) return AodMediaInfo.Error("ERROR_CATALOG_FAILURE", "loadNextAod: media not found :$mediaId")
        val item = itemState.value ?: return AodMediaInfo.Error("ERROR_CATALOG_FAILURE", "loadNextAod: error media not found :$mediaId")
        var nextEpisodeList = listOf<RaiPlaySoundMediaItem>()
        if (!item.hasNext)
            nextEpisodeList = getNextEpisode(context, item)
        // If the stream cannot be resolved, the neighbours fetched just above stay saved, but the
        // call still returns an Error.
        val fullItem = getAodInfo(item, item.elapsedSeconds ?: 0)?.copy(hasNext = nextEpisodeList.isNotEmpty() || item.hasNext) ?: return AodMediaInfo.Error(
            "ERROR_CATALOG_FAILURE", "loadNextAod: error load mediapolis")
        sendPostLastPlayed(fullItem)
        return AodMediaInfo.Success(fullItem, fullItem.elapsedSeconds ?: 0, nextEpisodeList)
    }

    /**
     * Builds the mediapolis URL from the item and resolves it to the output URL. On success the
     * result is merged into a copy of the item, and elapsedSeconds is overwritten with the
     * position chosen by getSeeks. On failure the error is printed and null is returned.
     */
    private fun getAodInfo(item: RaiPlaySoundMediaItem, positionToStart: Int): RaiPlaySoundMediaItem? {
        val state = getOutputUrl.execute(apiHelper.getMediapolisUrl(item.mediaPolisUrl))
        return if (state.isSuccessful) {
            item.integrate(state.value, positionToStart).also { fullItem ->
                fullItem.elapsedSeconds = getSeeks(fullItem, positionToStart)
            }
        } else {
            state.error.printStackTrace()
            null
        }
    }

    /**
     * The remote resume point is used only for a logged-in user with no explicit start position
     * (0); otherwise positionToStart is returned unchanged. Duration is treated as milliseconds:
     * for duration 125000 the limit is (125000 - 5000) / 1000 = 120, so a remote value of 119 is
     * used but 120 falls back to 0.
     */
    private fun getSeeks(item: RaiPlaySoundMediaItem, positionToStart: Int = 0): Int {
        val isLogged = (isUserLogged.execute(Unit) as? ResourceState.OnSuccess<Boolean>)?.value == true
        // the remote position is used only if it is more than 5 seconds before the end
        return if (isLogged && positionToStart == 0) {
            getSeek.execute(GetSeek.Params(apiHelper.getSeekUrl(), item.pathId, item.programPathId)).takeIf { it.isSuccessful && it.value.elapsedSeconds < (item.duration - 5000L) / 1000 }?.value?.elapsedSeconds ?: 0
        } else positionToStart
    }

    /**
     * Same rule as getSeeks, but it reads the local record and rejects it once 97 percent or more
     * has been played. For example, 96 percent returns the stored second, while 97 returns 0.
     */
    override fun getLocalSeeks(pathId: String, positionToStart: Int): Int {
        val isLogged = (isUserLogged.execute(Unit) as? ResourceState.OnSuccess<Boolean>)?.value == true
        return if (isLogged && positionToStart == 0) {
            getLocalSeek.execute(pathId).takeIf { it.isSuccessful && it.value.percentPlayed < 97 }?.value?.elapsedSeconds ?: 0
        } else positionToStart
    }

    /**
     * A login check that fails or returns anything other than OnSuccess(true) counts as logged
     * out, so nothing is posted.
     */
    private fun sendPostLastPlayed(item: RaiPlaySoundMediaItem) {
        val isLogged = (isUserLogged.execute(Unit) as? ResourceState.OnSuccess<Boolean>)?.value == true
        if (isLogged) {
            postLastPlayed.execute(apiHelper.getLastPlayedPostUrl(item.id, item.programId))
        }
    }

    /**
     * Returns the neighbours only after they are saved; a failed fetch, an empty list or a failed
     * save all give an empty list. Advertising info comes from the next episode's contextDfp and
     * is applied to every episode in the list.
     */
    private suspend fun getNextEpisode(context: Context, mediaItem: RaiPlaySoundMediaItem): List<RaiPlaySoundMediaItem> {
        getNextEpisode.execute(
            GetNextEpisodeParams(
                apiHelper.getNextEpisodeUrl(mediaItem.uniqueName, mediaItem.programPathId),
                mediaItem.pathId,
                mediaItem.programPathId
            )
        ).run {
            if (isSuccessful) {
                val trackInfoDfp = value.next?.trackInfo?.contextDfp
                val partialAdvInfo = trackInfoDfp?.buildPartialAdvInfo(playerUtilsInterface.getStoreUrl(), context, versionName, commonConfiguration)
                val lastIndex = value.episodeList.lastIndex
                // The boolean is true for every episode except the last; for a list of three,
                // indices 0 and 1 get true and index 2 gets false.
                val newEpisodeList = value.episodeList.mapIndexed { index, value ->
                    value.mapToRaiPlaySoundMediaItem(
                        mediaItem.programHexColor,
                        index != lastIndex,
                        partialAdvInfo?.buildPartialAodAdvUrl(value)
                    )
                }
                if (newEpisodeList.isEmpty())
                    return emptyList()
                // These neighbours are saved with the flag false, while loadPrevEpisode and
                // saveAodItems pass true.
                savePlayerMediaItems.execute(SavePlayerMediaItems.Params(newEpisodeList, false)).run {
                    return if (isSuccessful) newEpisodeList else listOf()
                }
            } else return listOf()
        }
    }

    /**
     * Uses the same endpoint as getNextEpisode but reads its prev entry, maps it with the flag
     * true, then resolves its stream and resume point.
     */
    override suspend fun loadPrevEpisode(context: Context, mediaItem: RaiPlaySoundMediaItem): AodMediaInfo {
        val nextEpisodeState = getNextEpisode.execute(
            GetNextEpisodeParams(
                apiHelper.getNextEpisodeUrl(mediaItem.uniqueName, mediaItem.programPathId),
                mediaItem.pathId,
                mediaItem.programPathId
            )
        )
        // A failed request, a missing prev entry or an unresolved stream all collapse into the
        // same Error.
        val prevEpisode = (if (nextEpisodeState.isSuccessful) {
            val trackInfoDfp = nextEpisodeState.value.prev?.trackInfo?.contextDfp
            val partialAdvInfo = trackInfoDfp?.buildPartialAdvInfo(playerUtilsInterface.getStoreUrl(), context, versionName, commonConfiguration)
            nextEpisodeState.value.prev?.let { prev ->
                prev.mapToRaiPlaySoundMediaItem(
                    mediaItem.programHexColor,
                    true,
                    partialAdvInfo?.buildPartialAodAdvUrl(prev)
                )
            }
        } else null)?.let { ep -> getAodInfo(ep, ep.elapsedSeconds ?: 0) } ?: return AodMediaInfo.Error("ERROR_CATALOG_FAILURE", "loadPrevEpisode: fail to load prev item")

        // The stored list must be read after the previous episode is resolved, so that the episode
        // can be put in front of it.
        getPlayerMediaItems.execute(Unit).run {
            if (!isSuccessful) return AodMediaInfo.Error("ERROR_CATALOG_FAILURE", "loadPrevEpisode: fail to retrieve local items")
            val newEpisodeList = value.toMutableList()
            // The previous episode goes at index 0, so it comes before the stored items in the
            // saved list.
            newEpisodeList.add(0, prevEpisode)
            return savePlayerMediaItems.execute(SavePlayerMediaItems.Params(newEpisodeList, true)).run {
                // The Success result carries the whole updated list, not just the new episode.
                if (isSuccessful) AodMediaInfo.Success(prevEpisode, prevEpisode.elapsedSeconds ?: 0, newEpisodeList) else AodMediaInfo.Error("ERROR_CATALOG_FAILURE", "loadPrevEpisode: fail to save local items")
            }
        }
    }

    /**
     * Saves with the flag true and ignores the result, so a failed save goes unreported to the
     * caller.
     */
    override suspend fun saveAodItems(items: List<RaiPlaySoundMediaItem>) {
        savePlayerMediaItems.execute(SavePlayerMediaItems.Params(items, true))
    }
}
