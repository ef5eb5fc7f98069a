/*
 * Turns the suspending getAudioListCached repository call into a synchronous task use case that
 * maps a String parameter to a list of ContentItem.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetAudioListCached (private val catalogRepository: CatalogRepository)
    : TaskUseCase<List<ContentItem>, String>(NetworkCoroutinesTaskExecutor())
{
    /**
     * The String goes to the repository unchanged, and runBlocking blocks the calling thread until
     * the list is ready.
     */
    override fun buildTask(params: String): List<ContentItem> {
        return runBlocking { catalogRepository.getAudioListCached(params) }
    }
}
