/*
 * Use case that looks up a ProgramItem through PlayerRepository.getProgramInfo, using the String
 * passed as its parameter. It returns null when the repository yields nothing.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.ProgramItem
import it.evrinex.raiplaysound.player_core.infrastructure.domain.PlayerRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetProgramInfo(
    private val playerRepository: PlayerRepository,
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<ProgramItem?, String>(
    NetworkCoroutinesTaskExecutor()
) {
    /**
     * params goes straight to getProgramInfo, and empty or blank strings are not checked here.
     */
    override fun buildTask(params: String): ProgramItem? {
        return runBlocking {
            playerRepository.getProgramInfo(params)
        }
    }
}
