/*
 * Fetches the keep-listening ContentItem list from CommonApiRepository as a TaskUseCase that takes
 * one String, although its field is named catalogRepository.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetKeepListening(
    private val catalogRepository: CommonApiRepository
) :
    TaskUseCase<List<ContentItem>, String>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: String): List<ContentItem> {
        // runBlocking waits for getKeepListening and hands back its list directly.
        return runBlocking {
            catalogRepository.getKeepListening(params)
        }
    }
}
