/*
 * Exposes the catalog repository's TV guide page fetch as a task use case taking one String and
 * returning a TvGuidePage.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.tv_guide.TvGuidePage
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetTvGuidePage(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<TvGuidePage, String> (
    NetworkCoroutinesTaskExecutor())
{
    /**
     * runBlocking makes buildTask wait on the calling thread for the repository's page result.
     */
    override fun buildTask(params: String) = runBlocking {
        catalogRepository.getTvGuidePage(params)
    }
}
