/*
 * Counterpart of SubscribeFollowedContent: buildTask posts an unsubscribe for the url held in
 * Params through the repository and returns Unit.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class UnsubscribeFollowedContent(
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<Unit, UnsubscribeFollowedContent.Params>(NetworkCoroutinesTaskExecutor()) {

    data class Params(
        val url: String
    )

    override fun buildTask(params: Params) {
        /**
         * Blocks until the repository's post returns, so buildTask finishes only after the request
         * has completed or thrown.
         */
        runBlocking {
            commonApiRepository.postUnsubscribeFollowedContent(params.url)
        }
    }
}
