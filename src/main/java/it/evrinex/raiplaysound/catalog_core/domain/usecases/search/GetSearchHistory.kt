/*
 * Fetches the search-history keywords kept at a URL as a list of SearchHistoryItem, delegating to
 * the catalog repository inside a task run by a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases.search

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchHistoryItem
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetSearchHistory(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<List<SearchHistoryItem>, GetSearchHistory.Params> (NetworkCoroutinesTaskExecutor()){

    /**
     * runBlocking makes this synchronous: the list is returned only after the repository call
     * inside it finishes.
     */
    override fun buildTask(params: Params): List<SearchHistoryItem> = runBlocking {
        catalogRepository.getSearchHistoryKeywords(params.url)
    }

    data class Params(
        val url: String
    )
}
