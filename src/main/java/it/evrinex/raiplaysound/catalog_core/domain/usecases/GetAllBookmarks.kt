/*
 * Fetches every bookmark as one AllBookmarks value from CatalogRepository, using the params string
 * as the url.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.bookmarks.AllBookmarks
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetAllBookmarks(
    private val catalogRepository: CatalogRepository
) : TaskUseCase<AllBookmarks, String>(NetworkCoroutinesTaskExecutor()) {

    override fun buildTask(params: String): AllBookmarks {
        // runBlocking waits on the repository call on the current thread, so buildTask either
        // returns the fetched bookmarks directly or rethrows any failure.
        return runBlocking {
            catalogRepository.getAllBookmarks(
                url = params
            )
        }
    }

}
