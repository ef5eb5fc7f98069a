/*
 * Use case that asks PlayerRepository.getNextEpisode for a NextEpisode. It unpacks the three
 * fields of GetNextEpisodeParams into the repository's named arguments and runs through a
 * NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases

import it.evrinex.raiplaysound.player_core.infrastructure.domain.PlayerRepository
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.NextEpisode
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetNextEpisode(
    private val playerRepository: PlayerRepository,
) : TaskUseCase<NextEpisode, GetNextEpisodeParams>(
    NetworkCoroutinesTaskExecutor()
) {
    /**
     * runBlocking holds the calling thread until the repository answers.
     */
    override fun buildTask(params: GetNextEpisodeParams): NextEpisode {
        // The declared result type is non-null, so this task never hands null to its caller. The
        // repository's value passes through unchanged.
        return runBlocking {
            playerRepository.getNextEpisode(
                url = params.url,
                pathId = params.pathId,
                pathPage = params.pathPage
            )
        }
    }
}
