/*
 * Fetches bookmarks from the repository for a given URL and limit, returning them as a list
 * through the task use case base class.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetAllBookmark(private val commonApiRepository: CommonApiRepository) :
    TaskUseCase<List<Bookmark>, GetAllBookmark.Params>(NetworkCoroutinesTaskExecutor()) {

    /**
     * limit is forwarded unchecked, so zero or negative values reach the repository as given, and
     * runBlocking waits for the result.
     */
    override fun buildTask(params: Params): List<Bookmark> = runBlocking {
        return@runBlocking commonApiRepository.getAllBookmarks(
            url = params.url,
            limit = params.limit
        )
    }

    data class Params(val url: String, val limit: Int)
}
