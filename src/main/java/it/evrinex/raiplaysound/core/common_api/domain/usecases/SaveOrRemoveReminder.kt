/*
 * Saves or removes a reminder by id through CommonApiRepository, with Params choosing which, and
 * returns Unit from a NetworkCoroutinesTaskExecutor task.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class SaveOrRemoveReminder(private val commonApiRepository: CommonApiRepository) :
    TaskUseCase<Unit, SaveOrRemoveReminder.Params>(NetworkCoroutinesTaskExecutor()) {

    /**
     * Inside this class, Params refers to this nested type, not the package-level one.
     */
    data class Params(val id: String, val save: Boolean)

    override fun buildTask(params: Params): Unit = runBlocking {
         /**
          * The save flag picks the call: Params("x", true) calls saveReminder("x"), and
          * Params("x", false) calls removeReminder("x").
          */
         if (params.save)
            commonApiRepository.saveReminder(params.id)
        else
            commonApiRepository.removeReminder(params.id)
    }

}
