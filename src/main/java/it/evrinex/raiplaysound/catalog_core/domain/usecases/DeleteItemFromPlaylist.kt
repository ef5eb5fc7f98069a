/*
 * Removes one item from a playlist through CatalogRepository, addressed by a url string, and
 * returns the content list that the repository gives back.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class DeleteItemFromPlaylist(
    private val catalogRepository: CatalogRepository
): TaskUseCase<List<ContentItem>, String>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: String): List<ContentItem> {
        // runBlocking holds the caller's thread until the repository call returns, so the list it
        // returns becomes the task result.
        return runBlocking {
            catalogRepository.deleteItemFromPlaylist(
                url = params
            )
        }
    }
}
