/*
 * Fetches a Menu for a string parameter through CatalogRepository.getMenu, wrapped as a
 * TaskUseCase that runs on a NetworkCoroutinesTaskExecutor.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.menu.Menu
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetMenu (
    private val catalogRepository: CatalogRepository
) : TaskUseCase<Menu, String>(
    useCaseExecutor = NetworkCoroutinesTaskExecutor()
) {
    /**
     * runBlocking holds the calling thread until the repository call finishes, so buildTask
     * returns a finished Menu.
     */
    override fun buildTask(params: String): Menu = runBlocking {
        catalogRepository.getMenu(params)
    }
}
