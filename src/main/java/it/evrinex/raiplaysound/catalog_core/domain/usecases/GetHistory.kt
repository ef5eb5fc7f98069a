/*
 * Fetches the last-played list from CommonApiRepository as a TaskUseCase, passing both URLs and
 * the force flag through unchanged.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.LastPlayed
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetHistory(
    private val catalogRepository: CommonApiRepository
) :
    TaskUseCase<List<LastPlayed>, GetHistory.Params>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: Params): List<LastPlayed> {
        // The thread running buildTask blocks inside runBlocking until getLastPlayed returns, and
        // any exception it throws is rethrown from buildTask.
        return runBlocking {
            catalogRepository.getLastPlayed(
                params.url,
                params.allSeekUrl,
                params.force
            )
        }
    }

    data class Params(
        val url: String, val allSeekUrl: String, val force: Boolean
    )
}
