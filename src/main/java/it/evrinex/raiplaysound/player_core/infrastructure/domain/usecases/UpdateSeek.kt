/*
 * Saves a playback position. The cached seek is invalidated first, and the position is always
 * stored locally through the common API repository. Unless the params mark the session offline, it
 * is also sent to the player repository along with the url.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.player_core.infrastructure.domain.PlayerRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class UpdateSeek(private val playerRepository: PlayerRepository, private val commonApiRepository: CommonApiRepository): TaskUseCase<Unit, UpdateSeek.Params>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: Params) = runBlocking {
        commonApiRepository.invalidateCachedSeek()

        commonApiRepository.updateLocalSeek(params.elapsedSeconds, params.audioUname, params.pathId, params.parentUname, params.pathPage, params.totalSeconds)
        // An offline session skips the remote update: with isOffline true and elapsedSeconds 40,
        // only the local seek becomes 40.
        if(!params.isOffline) playerRepository.updateSeek(params.url, params.elapsedSeconds, params.audioUname, params.pathId, params.parentUname, params.pathPage, params.totalSeconds)
    }

    data class Params(val url: String, val elapsedSeconds: Int, val totalSeconds: Int, val audioUname: String, val pathId: String, val parentUname: String, val pathPage: String, val isOffline: Boolean)
}
