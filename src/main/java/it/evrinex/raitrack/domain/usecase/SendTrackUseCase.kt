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
class SendTrackUseCase(
        taskExecutor: NetworkCoroutinesTaskExecutor,
        private val raiTrackRepository: RaiTrackRepository
) : TaskUseCase<RaitrackTrackInfoResult?, RaiTrackUseCaseParams>(taskExecutor) {

    /**
     * Build the task to execute.
     *
     * @param params Input params for use case.
     * @return Result for performed use case or null.
     */
    override fun buildTask(
        params: RaiTrackUseCaseParams
    ): RaitrackTrackInfoResult? {
        // When ids is null no request is made and the result is null.
        return if (params.ids != null) {
            // runBlocking holds the calling thread until sendTrack returns, because buildTask is
            // not suspending. Repository exceptions propagate uncaught.
            runBlocking {
                raiTrackRepository.sendTrack(params.url, params.trackInfo, params.ids)
            }
        } else {
            null
        }
    }
}
