package it.evrinex.raitrack.domain.usecase

import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import it.evrinex.raitrack.data.repository.RaiTrackRepository
import it.evrinex.raitrack.domain.model.RaitrackTrackInfoResult
import it.evrinex.raitrack.domain.usecase.params.RaiTrackUseCaseParams
import kotlinx.coroutines.runBlocking

/**
 * UseCase for send track.
 *
 */
class SendTrackSequenceUseCase(
        taskExecutor: NetworkCoroutinesTaskExecutor,
        private val raiTrackRepository: RaiTrackRepository
) : TaskUseCase<RaitrackTrackInfoResult?, RaiTrackUseCaseParams>(taskExecutor) {

    /**
     * Build the task to execute.
     *
     * @param params Input params for use case.
     * @return Result for performed use case or null.
     */
    override fun buildTask(params: RaiTrackUseCaseParams): RaitrackTrackInfoResult? {
        // An empty correlationId skips the request entirely and returns null.
        return if (params.correlationId.isNotEmpty()){
            // buildTask is not suspending, so runBlocking holds the calling thread until the
            // repository call returns. Exceptions are not caught here and reach the caller.
            runBlocking {
                raiTrackRepository.sendSequenceTrack(
                        params.url,
                        params.correlationId,
                        params.trackSequence
                )
            }
        } else {
            null
        }
    }
}
