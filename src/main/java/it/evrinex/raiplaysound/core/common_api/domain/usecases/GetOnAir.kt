/*
 * Turns a string parameter into the CurrentStreaming value the repository reports as on air,
 * packaged as a TaskUseCase built with a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.CurrentStreaming
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetOnAir constructor(
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<CurrentStreaming, String>(NetworkCoroutinesTaskExecutor()) {

    /**
     * The string goes to getOnAir unchanged, and runBlocking makes this call block its thread
     * until a result or an exception comes back.
     */
    override fun buildTask(params: String): CurrentStreaming {
        return runBlocking { commonApiRepository.getOnAir(params) }
    }

}
