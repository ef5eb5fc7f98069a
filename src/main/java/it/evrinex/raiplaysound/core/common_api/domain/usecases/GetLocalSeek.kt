/*
 * Fetches a Seek from the repository's local-seek lookup for a string key, exposed as a
 * TaskUseCase that hands a NetworkCoroutinesTaskExecutor to its superclass.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Seek
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetLocalSeek constructor(
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<Seek, String>(NetworkCoroutinesTaskExecutor()) {

    /**
     * runBlocking holds the calling thread until the repository returns, and rethrows any failure
     * from it.
     */
    override fun buildTask(params: String): Seek {
        return runBlocking { commonApiRepository.getLocalSeek(params) }
    }

}
