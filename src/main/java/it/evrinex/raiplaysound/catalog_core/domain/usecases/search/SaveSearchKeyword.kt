/*
 * Saves a keyword to the search history at a URL and returns the list of SearchHistoryItem that
 * the repository gives back, run as a task on a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases.search

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchHistoryItem
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class SaveSearchKeyword(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<List<SearchHistoryItem>, SaveSearchKeyword.Params> (NetworkCoroutinesTaskExecutor()){

    /**
     * runBlocking waits for the repository save, so callers get its resulting list in one step.
     */
    override fun buildTask(params: Params): List<SearchHistoryItem> = runBlocking {
        catalogRepository.saveSearchKeyword(params.url, params.keyword)
    }

    data class Params(
        val url: String,
        val keyword: String
    )
}
