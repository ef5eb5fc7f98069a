/*
 * Removes follows by forwarding a URL and a list of string items to the repository, returning the
 * follow list the repository produces.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class DeleteFollow(private val commonApiRepository: CommonApiRepository) :
    TaskUseCase<List<Follow>, DeleteFollow.Params>(NetworkCoroutinesTaskExecutor()) {

    /**
     * Both Params fields pass through unchanged, and runBlocking keeps the calling thread until
     * the repository answers.
     */
    override fun buildTask(params: Params): List<Follow> = runBlocking {
        return@runBlocking commonApiRepository.deleteFollows(
            url = params.url,
            items = params.items
        )
    }

    data class Params(val url: String, val items: List<String>)

}
