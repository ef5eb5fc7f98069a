/*
 * Removes the alarm clock through the catalog repository as a task that takes no input and returns
 * Unit.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class RemoveAlarmClock(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<Unit, Unit>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: Unit) {
        // Blocks until the removal call returns, so the task does not finish before it.
        runBlocking {
            catalogRepository.removeClockAlarm()
        }
    }
}
