/*
 * Loads a ProgramItem from the catalog repository for a CMS and back-end URL pair, attaching the
 * active profile's auth token when one exists.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.login.domain.LoginRepository
import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.ProgramItem
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetProgramInfoAndSeek(
    private val catalogRepository: CatalogRepository,
    private val loginRepository: LoginRepository
) : TaskUseCase<ProgramItem, GetProgramInfoAndSeek.Params>(
    NetworkCoroutinesTaskExecutor()
) {

    /**
     * runBlocking holds the calling thread until the repository result is ready.
     */
    override fun buildTask(params: Params) = runBlocking {
        catalogRepository.getProgramInfo(
            params.cmsUrl,
            params.beUrl,
            loginRepository.getActiveProfile()?.authToken
        )
    }

    data class Params(val cmsUrl: String, val beUrl: String)
}
