/*
 * Deletes a single playlist, identified by a url string, through CatalogRepository and returns the
 * list of playlists the repository produces.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class DeletePlaylist(
    private val catalogRepository: CatalogRepository
): TaskUseCase<List<Playlist>, String>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: String): List<Playlist> {
        // The params string is used directly as the url, and runBlocking makes buildTask wait for
        // the repository before returning.
        return runBlocking {
            catalogRepository.deletePlaylist(
                url = params
            )
        }
    }
}
