/*
 * Fetches a list of ContentItem for a program path from CatalogRepository.getProgramFromFilter,
 * adding the active profile's auth token, which LoginRepository is asked for on every buildTask
 * call.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.login.domain.LoginRepository
import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetProgramFromFilter (
    private val catalogRepository: CatalogRepository,
    private val loginRepository: LoginRepository
) : TaskUseCase<List<ContentItem>, GetProgramFromFilter.Params>(
    useCaseExecutor = NetworkCoroutinesTaskExecutor()
) {
    override fun buildTask(params: Params): List<ContentItem> = runBlocking {
        // With no active profile the token is null and is passed on as null; the repository gets
        // cmsUrl, beUrl, token and programPathId in that order.
        catalogRepository.getProgramFromFilter(params.cmsUrl,
            params.beUrl,
            loginRepository.getActiveProfile()?.authToken,
            params.programPathId)
    }

    data class Params(
        val cmsUrl: String,
        val beUrl: String,
        val programPathId: String)
}
