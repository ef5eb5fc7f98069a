/*
 * Fetches the list of follows for a URL from the repository, blocking inside buildTask until the
 * suspending call finishes.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetFollows(
    private val commonApiRepository: CommonApiRepository
): TaskUseCase<List<Follow>, Params>(NetworkCoroutinesTaskExecutor()) {
    override fun buildTask(params: Params): List<Follow> {
        // Both url and force from params go straight to the repository, and its list is returned
        // as is.
        return runBlocking {
            commonApiRepository.getFollows(params.url, params.force)
        }
    }
}
