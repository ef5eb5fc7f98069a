/*
 * Wraps the catalog repository's schedule-days lookup as a task use case; the single String
 * parameter goes straight through as the request argument.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.schedule_days.ScheduleDays
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetScheduleDays(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<ScheduleDays, String> (
    NetworkCoroutinesTaskExecutor()) {

    /**
     * runBlocking keeps the calling thread waiting until the ScheduleDays result returns.
     */
    override fun buildTask(params: String) = runBlocking {
        catalogRepository.getScheduleDays(params)
    }
}
