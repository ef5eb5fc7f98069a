/*
 * Looks up a single follow by its uname, turning the repository's suspending call into a blocking
 * task result.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetFollowsByUname(
    private val commonApiRepository: CommonApiRepository
): TaskUseCase<Follow, String>(NetworkCoroutinesTaskExecutor()) {
    /**
     * The whole params value is the uname string, with no wrapper class, so callers pass it
     * directly.
     */
    override fun buildTask(params: String): Follow {
        return runBlocking {
            commonApiRepository.getFollowByUname(params)
        }
    }
}
