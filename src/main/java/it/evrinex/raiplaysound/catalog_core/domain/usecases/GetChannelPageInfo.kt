/*
 * Turns the suspending getChannelPageInfo repository call into a synchronous task use case that
 * maps a String parameter to one ChannelPageInfo.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.channel_page_info.ChannelPageInfo
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetChannelPageInfo  (private val catalogRepository: CatalogRepository)
    : TaskUseCase<ChannelPageInfo, String>(NetworkCoroutinesTaskExecutor())
{
    /**
     * Blocks the invoking thread for the whole repository call, and an exception from
     * getChannelPageInfo leaves buildTask with no result.
     */
    override fun buildTask(params: String): ChannelPageInfo {
        return runBlocking { catalogRepository.getChannelPageInfo(params) }
    }
}
