/*
 * Turns the suspending getArchivePage repository call into a synchronous task use case that maps a
 * String parameter to one ArchivePage.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.archive.ArchivePage
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

/**
 * Callers supply only the repository, because each instance creates its own
 * NetworkCoroutinesTaskExecutor for the superclass.
 */
class GetArchivePage (private val catalogRepository: CatalogRepository)
    : TaskUseCase<ArchivePage, String>(NetworkCoroutinesTaskExecutor())
{
    override fun buildTask(params: String): ArchivePage {
        return runBlocking { catalogRepository.getArchivePage(params) }
    }
}
