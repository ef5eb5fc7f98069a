/*
 * Returns the home GenericPage from CatalogRepository as a TaskUseCase, taking the URL and force
 * flag from GetHomeParams.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.GenericPage
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetHome(private val catalogRepository: CatalogRepository) :
    TaskUseCase<GenericPage, GetHomeParams>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: GetHomeParams): GenericPage {
        // runBlocking turns the repository call into the plain return value that buildTask must
        // give back.
        return runBlocking {
            catalogRepository.getHome(params.url, params.force)
        }
    }

}
