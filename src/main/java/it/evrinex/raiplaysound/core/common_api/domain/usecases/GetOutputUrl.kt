/*
 * Resolves a string into an OutputUrl through the repository, as a TaskUseCase whose superclass
 * receives a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.output_url.OutputUrl
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetOutputUrl constructor(
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<OutputUrl, String>(NetworkCoroutinesTaskExecutor()) {

    /**
     * No checking happens here: params goes straight to getOutputUrl, and runBlocking keeps the
     * caller's thread waiting for its result.
     */
    override fun buildTask(params: String): OutputUrl {
        return runBlocking { commonApiRepository.getOutputUrl(params) }
    }

}
