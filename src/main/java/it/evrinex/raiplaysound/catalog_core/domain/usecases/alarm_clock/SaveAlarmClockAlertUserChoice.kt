/*
 * Stores the Boolean params as the alarm clock alert choice through the catalog repository,
 * calling it directly without runBlocking, and returns Unit.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.CoroutinesTaskExecutor

class SaveAlarmClockAlertUserChoice(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<Unit, Boolean>(CoroutinesTaskExecutor()) {

    override fun buildTask(params: Boolean) {
        catalogRepository.saveAlarmClockAlertUserChoice(params)
    }
}
