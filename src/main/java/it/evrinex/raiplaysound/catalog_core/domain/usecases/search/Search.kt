/*
 * Runs a catalog search as a task use case: the five Params values pass unchanged to
 * CatalogRepository.search, and its SearchResult is returned.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases.search

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchResult
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class Search(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<SearchResult, Search.Params>(NetworkCoroutinesTaskExecutor()) {

    /**
     * runBlocking lets the synchronous buildTask call the suspending repository search, blocking
     * the calling thread until it returns or throws.
     */
    override fun buildTask(params: Params): SearchResult = runBlocking {
        catalogRepository.search(
            url = params.url,
            keyword = params.keyword,
            page = params.page,
            pageSize = params.pageSize,
            sort = params.sort,
        )
    }

    data class Params(
        val url: String,
        val keyword: String,
        val page: Int,
        val pageSize: Int,
        val sort: String,
    )
}
