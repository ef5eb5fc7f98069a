/*
 * Use case that asks the repository to delete bookmarks at a URL for a list of item identifiers,
 * returning nothing.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class DeleteBookmarksListByAudio  (private val catalogRepository: CatalogRepository): TaskUseCase<Unit, DeleteBookmarksListByAudio.Params>(NetworkCoroutinesTaskExecutor()) {

    /**
     * runBlocking waits for the repository call before returning. The repository receives the item
     * list as given, even if it is empty.
     */
    override fun buildTask(params: Params): Unit  = runBlocking {
        catalogRepository.deleteBookmarksByAudio(params.url, params.items)
    }

    data class Params (val url:String, val items: List<String>)

}
