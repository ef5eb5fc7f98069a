/*
 * Fetches a Seek from the repository using three strings grouped in a Params object, as a
 * TaskUseCase built with a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Seek
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetSeek constructor(
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<Seek, GetSeek.Params>(NetworkCoroutinesTaskExecutor()) {

    /**
     * The fields are passed by position as url, pathId, pathPage, so reordering getSeek's
     * parameters needs the same change here; runBlocking waits for the result.
     */
    override fun buildTask(params: Params): Seek {
        return runBlocking { commonApiRepository.getSeek( params.url, params.pathId, params.pathPage) }
    }

    /**
     * As a data class, Params gets equality, hashCode and copy from its three fields.
     */
    data class Params(
        val url: String,
        val pathId: String,
        val pathPage: String
    )

}
