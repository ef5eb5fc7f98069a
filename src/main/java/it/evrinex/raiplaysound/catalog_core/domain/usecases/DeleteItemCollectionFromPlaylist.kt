/*
 * Removes a selection of items from a playlist through CatalogRepository and yields the list of
 * content items it returns. The work lives in buildTask, which blocks until the repository
 * answers.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class DeleteItemCollectionFromPlaylist(
    private val catalogRepository: CatalogRepository
): TaskUseCase<List<ContentItem>, DeleteItemCollectionFromPlaylist.Params>(NetworkCoroutinesTaskExecutor()) {

    /**
     * Items travel as plain strings and are passed to the repository together with url exactly as
     * given.
     */
    data class Params(
        val url: String,
        val items: List<String>
    )

    override fun buildTask(params: Params): List<ContentItem> {
        return runBlocking {
            catalogRepository.deleteItemSelectionFromPlaylist(params.url, params.items)
        }
    }
}
