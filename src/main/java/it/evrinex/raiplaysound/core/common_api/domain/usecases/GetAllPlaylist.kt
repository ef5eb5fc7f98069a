/*
 * Fetches the playlists for one URL from the common API repository as a single task; the executor
 * passed to the TaskUseCase base class decides how buildTask is run.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetAllPlaylist(
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<List<Playlist>, GetAllPlaylist.Params>(NetworkCoroutinesTaskExecutor()) {

    data class Params(val url: String)

    /**
     * runBlocking holds the calling thread until the repository answers, returns the list as is
     * and lets any exception propagate.
     */
    override fun buildTask(params: Params): List<Playlist> = runBlocking { commonApiRepository.getAllPlaylist(params.url) }
}
