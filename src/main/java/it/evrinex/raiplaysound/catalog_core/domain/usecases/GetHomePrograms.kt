/*
 * Returns the ContentItem list from CatalogRepository.getCachedHomeProgram as a TaskUseCase whose
 * only parameter is a String.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetHomePrograms(private val catalogRepository: CatalogRepository) :
    TaskUseCase<List<ContentItem>, String>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: String): List<ContentItem> {
        // The String param goes to the repository as it is, and runBlocking holds the thread until
        // the call returns.
        return runBlocking {
            catalogRepository.getCachedHomeProgram(params)
        }
    }
}
