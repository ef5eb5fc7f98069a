/*
 * Wraps a playlist update as a task use case. buildTask unpacks Params and hands all four fields
 * to the catalog repository, then returns the repository's list of playlists as the task result.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class UpdatePlaylist(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<List<Playlist>, UpdatePlaylist.Params>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: Params): List<Playlist> {
        // runBlocking lets the non-suspending buildTask call the repository and holds the running
        // thread until the result is ready.
        return runBlocking {
            catalogRepository.updatePlaylist(params.url, params.name, params.description, params.items)
        }
    }

    data class Params(
        val url: String,
        val name: String,
        val description: String,
        val items: List<Pair<String, String>>
    )
}
