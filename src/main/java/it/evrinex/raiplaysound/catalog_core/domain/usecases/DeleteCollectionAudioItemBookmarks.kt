/*
 * Use case that removes a set of item bookmarks from a collection at a URL. It returns the updated
 * AllBookmarks value the repository gives back.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.bookmarks.AllBookmarks
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class DeleteCollectionAudioItemBookmarks(private val catalogRepository: CatalogRepository) : TaskUseCase<AllBookmarks, DeleteCollectionAudioItemBookmarks.Params>(NetworkCoroutinesTaskExecutor()) {

    /**
     * The explicit type argument ties runBlocking's result to AllBookmarks. The calling thread
     * blocks until the repository call inside completes.
     */
    override fun buildTask(params: Params): AllBookmarks = runBlocking<AllBookmarks> {

        catalogRepository.deleteCollectionAudioItemBookmarks(params.url, params.items)
    }

    /**
     * items holds the identifiers passed to the repository for removal.
     */
    data class Params(val url: String, val items: List<String>)

}
