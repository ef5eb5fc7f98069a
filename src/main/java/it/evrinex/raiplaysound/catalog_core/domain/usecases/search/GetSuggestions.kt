/*
 * Asks the catalog repository for suggestions that match a keyword at a URL and returns them as a
 * list of Suggestion, via a task on a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases.search

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.search.Suggestion
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetSuggestions(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<List<Suggestion>, GetSuggestions.Params> (NetworkCoroutinesTaskExecutor()){

    /**
     * runBlocking blocks the calling thread until the suggestions come back.
     */
    override fun buildTask(params: Params): List<Suggestion> = runBlocking {
        catalogRepository.getSuggestions(params.url, params.keyword)
    }

    data class Params(
        val url: String,
        val keyword: String
    )
}
