/*
 * Wraps the repository's suspending channels-info lookup as a blocking task: buildTask runs it
 * inside runBlocking, and a NetworkCoroutinesTaskExecutor is handed to TaskUseCase as the
 * executor.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelsInfo
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetChannelsInfo(
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<ChannelsInfo, GetChannelsInfo.Params>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: Params): ChannelsInfo {
        // runBlocking holds the calling thread until the repository call returns, and rethrows any
        // exception that call raises.
        return runBlocking {
            commonApiRepository.getChannelsInfo(params.url, params.forceUpdate)
        }
    }

    /**
     * forceUpdate defaults to true, so a caller that passes only a url always asks the repository
     * for a forced update.
     */
    data class Params(
            val url: String,
            val forceUpdate: Boolean = true
    )
}
