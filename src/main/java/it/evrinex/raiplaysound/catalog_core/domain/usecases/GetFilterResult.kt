/*
 * Turns the suspending getFilterResult repository call into a synchronous task use case that maps
 * a String parameter to a list of ContentItem.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetFilterResult (private val catalogRepository: CatalogRepository)
    : TaskUseCase<List<ContentItem>, String>(NetworkCoroutinesTaskExecutor())
{
    /**
     * The parameter goes to getFilterResult as is, and the calling thread stays blocked until the
     * list arrives.
     */
    override fun buildTask(params: String): List<ContentItem> {
        return runBlocking { catalogRepository.getFilterResult(params)}
    }
}
