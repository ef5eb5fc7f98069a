/*
 * Stores the user's power-mode Boolean through the catalog repository, as a TaskUseCase that takes
 * that Boolean as input and returns Unit.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases.power_mode

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.CoroutinesTaskExecutor

class SavePowerModeUserChoice(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<Unit, Boolean> (CoroutinesTaskExecutor()){

    override fun buildTask(params: Boolean) {
        catalogRepository.savePowerModeUserChoice(params)
    }

}
