/*
 * Passes a URL and a list of String items to the catalog repository's playlist reorder call,
 * returning its List of Playlist through a task use case.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class ReorderPlaylists(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<List<Playlist>, ReorderPlaylists.Params>(NetworkCoroutinesTaskExecutor()) {

    /**
     * runBlocking waits on the calling thread for the repository's list.
     */
    override fun buildTask(params: Params) = runBlocking {
        catalogRepository.reorderPlaylists(params.url, params.items)
    }

    data class Params(val url: String, val items: List<String>)
}
