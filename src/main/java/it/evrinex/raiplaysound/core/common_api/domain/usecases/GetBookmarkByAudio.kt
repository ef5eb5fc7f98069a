/*
 * Retrieves the bookmarks for one audio item, identified by the String parameter, through the
 * common API repository as a task run by the executor given to the base class.
 */
package it.evrinex.raiplaysound.core.common_api.domain.usecases

import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetBookmarkByAudio(
    private val commonApiRepository: CommonApiRepository

) : TaskUseCase<List<Bookmark>,String >(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: String): List<Bookmark> {
        // Blocks until the repository list arrives and returns it unchanged, so an empty list
        // reaches the caller as is and errors propagate.
        return runBlocking { commonApiRepository.getBookmarksByAudio(params) }
    }

}
