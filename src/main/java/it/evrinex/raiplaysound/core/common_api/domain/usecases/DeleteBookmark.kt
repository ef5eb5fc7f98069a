/*
 * Deletes one bookmark through the repository, taking its identifier string directly as the use
 * case parameter and returning Unit.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class DeleteBookmark(private val commonApiRepository: CommonApiRepository) : TaskUseCase<Unit, String>(NetworkCoroutinesTaskExecutor()) {

    /**
     * runBlocking waits for the deletion before buildTask returns, and any exception from the call
     * propagates out.
     */
    override fun buildTask(params: String): Unit = runBlocking {
        return@runBlocking commonApiRepository.deleteBookmark(params)
    }
}
