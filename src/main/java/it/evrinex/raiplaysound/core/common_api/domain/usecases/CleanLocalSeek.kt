/*
 * Exposes the repository's clearLocalSeek as a CoroutineTaskUseCase that takes Unit and returns
 * Unit, run by a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.usecase.library.domain.CoroutineTaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor

class CleanLocalSeek (private val commonApiRepository: CommonApiRepository) :
        CoroutineTaskUseCase<Unit, Unit>(NetworkCoroutinesTaskExecutor()) {

    /**
     * Because this method is itself suspending, it calls the repository directly without
     * runBlocking.
     */
    override suspend fun buildSuspendTask(params: Unit) {
        return commonApiRepository.clearLocalSeek()
    }

}
