/*
 * Reads the set of reminder strings from the repository as a TaskUseCase that takes no input and
 * passes a NetworkCoroutinesTaskExecutor to its superclass.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetRemindersSet constructor(
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<Set<String>, Unit>(NetworkCoroutinesTaskExecutor()) {

    /**
     * The Unit parameter is ignored because getReminders takes no arguments, and runBlocking
     * blocks until the set is returned.
     */
    override fun buildTask(params: Unit): Set<String> {
        return runBlocking { commonApiRepository.getReminders() }
    }

}
