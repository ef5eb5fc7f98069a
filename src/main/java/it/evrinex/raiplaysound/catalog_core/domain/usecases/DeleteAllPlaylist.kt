/*
 * Use case that deletes all playlists at a given address and reports whether the repository came
 * back with nothing.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class DeleteAllPlaylist (private val catalogRepository: CatalogRepository): TaskUseCase<Boolean, DeleteAllPlaylist.Params>(NetworkCoroutinesTaskExecutor()) {

    /**
     * runBlocking holds the calling thread until the repository call finishes, so the Boolean is
     * ready when buildTask returns. It is true only when the repository's result is empty.
     */
    override fun buildTask(params: Params): Boolean = runBlocking {
        catalogRepository.deleteAllPlaylist(params.url).isEmpty()
    }

    data class Params (val url:String)

}
