/*
 * Deletes a locally stored seek entry, keyed by the string parameter, as a suspending use case.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.usecase.library.domain.CoroutineTaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor

class DeleteLocalSeek(private val commonApiRepository: CommonApiRepository) :
    CoroutineTaskUseCase<Unit, String>(NetworkCoroutinesTaskExecutor()) {

    /**
     * Being suspend, it calls the repository without runBlocking, and the id is passed unchanged.
     */
    override suspend fun buildSuspendTask(params: String) {
        return commonApiRepository.deleteLocalSeek(id = params)
    }
}
