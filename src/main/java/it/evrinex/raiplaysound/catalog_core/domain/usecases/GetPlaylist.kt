/*
 * Looks up a Playlist by its uname string through CatalogRepository.getPlaylistByUname, exposed as
 * a TaskUseCase run by a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetPlaylist (
    private val catalogRepository: CatalogRepository
) : TaskUseCase<Playlist, String>(
    useCaseExecutor = NetworkCoroutinesTaskExecutor()
) {
    /**
     * The string parameter goes straight to the repository as the uname, and runBlocking waits for
     * that call before returning.
     */
    override fun buildTask(params: String): Playlist = runBlocking {
        catalogRepository.getPlaylistByUname(params)
    }
}
