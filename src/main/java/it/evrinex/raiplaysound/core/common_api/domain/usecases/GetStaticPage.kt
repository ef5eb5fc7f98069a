/*
 * Asks CommonApiRepository for a StaticPage keyed by a String parameter, wrapped as a task use
 * case run through a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.StaticPage
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetStaticPage(private val repository: CommonApiRepository):
    TaskUseCase<StaticPage, String>(NetworkCoroutinesTaskExecutor()) {

    /**
     * runBlocking lets this non-suspending override return the repository's StaticPage directly,
     * blocking the calling thread until the call finishes.
     */
    override fun buildTask(params: String): StaticPage = runBlocking {
        repository.getStaticPage(params)
    }

}
