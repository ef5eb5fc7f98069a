/*
 * Wraps a single repository call that creates a playlist as a task use case: the caller builds
 * Params, and buildTask forwards each field by name to createPlaylist and returns the playlist
 * list it yields.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class CreatePlaylist(private val catalogRepository: CommonApiRepository) :
    TaskUseCase<List<Playlist>, CreatePlaylist.Params>(NetworkCoroutinesTaskExecutor()) {

    /**
     * runBlocking holds the calling thread until the repository call finishes, so buildTask can
     * return the list directly rather than a pending result.
     */
    override fun buildTask(params: Params): List<Playlist> = runBlocking {
        catalogRepository.createPlaylist(
            url = params.url,
            name = params.name,
            description = params.description,
            items = params.items
        )
    }

    data class Params(val url: String, val name: String, val description: String, val items: List<Pair<String, String>>)

}
