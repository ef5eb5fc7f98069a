package it.evrinex.raitrack.domain.usecase

import it.evrinex.raiplaysound.usecase.library.domain.CoroutineTaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import it.evrinex.raitrack.data.repository.RaiTrackRepository
import it.evrinex.raitrack.domain.model.RaitrackTrackInfoResult
import it.evrinex.raitrack.domain.usecase.params.RaiTrackErrorUseCaseParams
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * UseCase send error track.
 *
 */
class SendTrackErrorUseCase(
    taskExecutor: NetworkCoroutinesTaskExecutor,
    private val raiTrackRepository: RaiTrackRepository
) : CoroutineTaskUseCase<RaitrackTrackInfoResult?, RaiTrackErrorUseCaseParams>(taskExecutor) {

    /**
     * Build the task to execute.
     *
     * @param params Input params for use case.
     * @return Result for performed use case or null.
     */
    override suspend fun buildSuspendTask(params: RaiTrackErrorUseCaseParams): RaitrackTrackInfoResult? = withContext(
        NonCancellable) {
            // Runs under NonCancellable, so cancelling the caller's scope does not stop the
            // request. Any exception is logged and turned into a null result instead of reaching
            // the caller.
            try {
                raiTrackRepository.sendTrackError(params.url, params.trackError)

            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
    }
}
