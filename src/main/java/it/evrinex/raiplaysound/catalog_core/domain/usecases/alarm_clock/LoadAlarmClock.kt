/*
 * Loads the alarm clock from the catalog repository as a task that takes no input. The result is
 * nullable, so callers must handle a null alarm.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.alarm_clock.AlarmClock
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class LoadAlarmClock(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<AlarmClock?, Unit>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: Unit): AlarmClock? {
        // runBlocking keeps the thread waiting until the repository call returns.
        return runBlocking {
            catalogRepository.loadClockAlarm()
        }
    }
}
