/*
 * Deletes one keyword from the search history at a given URL by passing both Params fields to the
 * catalog repository, inside a task run by a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases.search

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class DeleteSearchKeyword(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<Unit, DeleteSearchKeyword.Params> (NetworkCoroutinesTaskExecutor()){

    /**
     * runBlocking holds the thread until the repository call completes, so the task ends only
     * after the delete.
     */
    override fun buildTask(params: Params): Unit = runBlocking {
        catalogRepository.deleteSearchKeyword(params.url, params.keyword)
    }

    data class Params(
        val url: String,
        val keyword: String
    )
}
