/*
 * Loads the PalinsestoByDay model for a string parameter from the repository, wrapped as a
 * TaskUseCase that is built with a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday.PalinsestoByDay
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetPalinsestoByDay constructor(
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<PalinsestoByDay, String>(NetworkCoroutinesTaskExecutor()) {

    /**
     * The parameter reaches getPalinsestoByDay unchanged, and runBlocking turns the repository
     * call into a blocking one that rethrows anything it throws.
     */
    override fun buildTask(params: String): PalinsestoByDay {
        return runBlocking { commonApiRepository.getPalinsestoByDay(params) }
    }

}
