/*
 * Asks CommonApiRepository to insert follows for a url and returns the List of Follow it gives
 * back, as a task run on a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class InsertFollow(private val commonApiRepository: CommonApiRepository) :
    TaskUseCase<List<Follow>, InsertFollow.Params>(NetworkCoroutinesTaskExecutor()) {


    /**
     * This nested Params carries only the url and shadows the package-level Params, which also has
     * a force flag.
     */
    data class Params(val url: String)

    override fun buildTask(params: InsertFollow.Params): List<Follow> = runBlocking {
        commonApiRepository.insertFollows(params.url)
    }

}
