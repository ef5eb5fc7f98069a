/*
 * Records a last-played entry: the common API repository's cached last-played value is invalidated
 * first, then the given string is passed to the player repository.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.player_core.infrastructure.domain.PlayerRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class PostLastPlayed(private val playerRepository: PlayerRepository, private val commonApiRepository: CommonApiRepository): TaskUseCase<Unit, String>(NetworkCoroutinesTaskExecutor()) {

    /**
     * runBlocking holds the calling thread until both steps finish, in order.
     */
    override fun buildTask(params: String) = runBlocking {
        commonApiRepository.invalidateCachedLastPlayed()
        playerRepository.lastPlayed(params)
    }
}
