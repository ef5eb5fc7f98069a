/*
 * Turns the suspending getExplore repository call into a synchronous task use case that maps a
 * String parameter to a GenericPage.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.GenericPage
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetExplore (private val catalogRepository: CatalogRepository)
    : TaskUseCase<GenericPage, String>(NetworkCoroutinesTaskExecutor()) {
    /**
     * runBlocking bridges into the suspend function, so the calling thread waits until getExplore
     * returns the page or fails.
     */
    override fun buildTask(params: String): GenericPage {
        return runBlocking { catalogRepository.getExplore(params)}
    }
}
