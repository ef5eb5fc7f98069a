/*
 * Posts a followed-content subscription for one url through the repository: the caller wraps the
 * url in Params, and buildTask returns Unit.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class SubscribeFollowedContent(
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<Unit, SubscribeFollowedContent.Params>(NetworkCoroutinesTaskExecutor()) {

    data class Params(
        val url: String
    )

    override fun buildTask(params: SubscribeFollowedContent.Params) {
        /**
         * Waits on this thread for the post to complete, and a failure from the repository is
         * rethrown here rather than swallowed.
         */
        runBlocking {
            commonApiRepository.postSubscribeFollowedContent(params.url)
        }
    }
}
