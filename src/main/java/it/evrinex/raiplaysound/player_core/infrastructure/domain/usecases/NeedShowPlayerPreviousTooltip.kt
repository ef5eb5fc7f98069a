/*
 * Use case that returns PlayerRepository's needShowPlayerTooltip answer. It takes no parameters.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases

import it.evrinex.raiplaysound.player_core.infrastructure.domain.PlayerRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class NeedShowPlayerPreviousTooltip(
    private val playerRepository: PlayerRepository
) : TaskUseCase<Boolean, Unit>(
    NetworkCoroutinesTaskExecutor()
) {
    override fun buildTask(params: Unit): Boolean {
        // runBlocking waits on the thread running buildTask. It passes the repository's Boolean
        // through unchanged.
        return runBlocking {
            playerRepository.needShowPlayerTooltip()
        }
    }
}
