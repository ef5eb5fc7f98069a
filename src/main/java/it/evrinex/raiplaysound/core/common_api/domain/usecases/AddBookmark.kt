/*
 * Wraps the repository's addBookmark call as a TaskUseCase run by a NetworkCoroutinesTaskExecutor,
 * and returns the Bookmark the repository produces from the url, uname, pathId and seconds in
 * Params.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class AddBookmark(private val commonApiRepository: CommonApiRepository) :
    TaskUseCase<Bookmark, AddBookmark.Params>(NetworkCoroutinesTaskExecutor()) {

    /**
     * runBlocking makes buildTask wait for the repository call and return its Bookmark directly,
     * blocking the calling thread until then.
     */
    override fun buildTask(params: Params) = runBlocking {
        commonApiRepository.addBookmark(
            params.url, params.uname, params.pathId, params.seconds
        )
    }

    data class Params(val url: String, val uname: String, val pathId: String, val seconds: Int)

}
