/*
 * Use case that deletes last-played history entries through the common API repository. It returns
 * the list of LastPlayed entries the repository yields.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.LastPlayed
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class DeleteHistoryItems (private val catalogRepository: CommonApiRepository): TaskUseCase<List<LastPlayed>, Params>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: Params): List<LastPlayed> = runBlocking {
        // Forwards url, allSeekUrl and items in that order, and blocks until the resulting list is
        // available.
        catalogRepository.deleteLastPlayed(params.url, params.allSeekUrl, params.items)
    }
}
