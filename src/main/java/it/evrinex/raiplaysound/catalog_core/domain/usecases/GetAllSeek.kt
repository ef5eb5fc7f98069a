/*
 * Turns the suspending getAllSeek repository call into a synchronous task use case that maps a
 * String parameter to a list of Seek items.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Seek
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetAllSeek (private val commonApiRepository : CommonApiRepository)
    : TaskUseCase<List<Seek>, String>(NetworkCoroutinesTaskExecutor()) {

    /**
     * runBlocking holds the calling thread until getAllSeek returns and rethrows any exception the
     * call raises.
     */
    override fun buildTask(params: String): List<Seek> {
        return runBlocking { commonApiRepository.getAllSeek(params)}
    }
}
