/*
 * Updates a bookmark: Params carries a url and a description, and buildTask hands both to the
 * repository and returns the Bookmark it gets back as the task result.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class UpdateBookmark(
    private val commonApiRepository: CommonApiRepository
) : TaskUseCase<Bookmark, UpdateBookmark.Params>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: UpdateBookmark.Params): Bookmark {
        // The block's value, the repository's Bookmark, becomes runBlocking's return value once
        // the call completes, and a failure is rethrown instead.
        return runBlocking {
            commonApiRepository.updateBookmark(params.url, params.description)
        }
    }

    data class Params(
        val url: String,
        val description: String
    )
}
