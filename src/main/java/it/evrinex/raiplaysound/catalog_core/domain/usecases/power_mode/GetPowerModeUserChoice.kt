/*
 * Reads the stored power-mode choice as a Boolean from the catalog repository, wrapped in a
 * TaskUseCase that runs on a CoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases.power_mode

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.CoroutinesTaskExecutor

class GetPowerModeUserChoice(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<Boolean, Unit>(CoroutinesTaskExecutor()) {

    /**
     * The Unit parameter means callers supply no input.
     */
    override fun buildTask(params: Unit): Boolean =
        catalogRepository.getPowerModeUserChoice()

}
