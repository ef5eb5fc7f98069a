/*
 * Saves an alarm clock by passing the Params fields, in order, to the catalog repository's
 * saveClockAlarm inside runBlocking. The task returns Unit.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class SaveAlarmClock(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<Unit, SaveAlarmClock.Params>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: Params) {
        runBlocking {
            catalogRepository.saveClockAlarm(
                params.channel,
                params.hour,
                params.minute,
                params.daySelected
            )
        }
    }
    
    /**
     * Hour and minute are kept as strings and the days as a list of ints. They are passed on as
     * given, with no checks here.
     */
    data class Params(
        val channel: String,
        val hour: String,
        val minute: String,
        val daySelected: List<Int>,
    )
}
