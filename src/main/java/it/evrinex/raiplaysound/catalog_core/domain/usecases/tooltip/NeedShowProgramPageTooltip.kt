/*
 * Answers whether the program-page tooltip should be shown by returning
 * CatalogRepository.needShowProgramPageTooltip directly, through a CoroutinesTaskExecutor, taking
 * Unit as params.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases.tooltip

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.CoroutinesTaskExecutor

class NeedShowProgramPageTooltip(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<Boolean, Unit>(CoroutinesTaskExecutor()) {

    override fun buildTask(params: Unit): Boolean = catalogRepository.needShowProgramPageTooltip()
}
