/*
 * Reads the alarm clock alert choice from the catalog repository and returns it unchanged as the
 * task result. It takes no input, so params is Unit.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.CoroutinesTaskExecutor

class GetAlarmClockAlertUserChoice(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<Boolean, Unit>(CoroutinesTaskExecutor()) {

    override fun buildTask(params: Unit): Boolean {
        return catalogRepository.getAlarmClockAlertUserChoice()
    }
}
