/*
 * Loads a GenericPage for an endpoint from CatalogRepository as a TaskUseCase run by a
 * NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.GenericPage
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetGenericPage(
    private val catalogRepository: CatalogRepository
) :
    TaskUseCase<GenericPage, GetGenericPage.Params>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: Params): GenericPage {
        // runBlocking makes buildTask synchronous: the thread waits until getGenericPage returns
        // the page or throws.
        return runBlocking {
            catalogRepository.getGenericPage(params.endpoint, params.force)
        }
    }

    data class Params(
        val endpoint: String,
        val force: Boolean
    )
}
