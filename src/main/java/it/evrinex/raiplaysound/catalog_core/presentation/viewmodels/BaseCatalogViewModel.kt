/*
 * Finds one channel's info by fetching the channel list from the URL that
 * apiHelper.getDiretteUrl() returns, then matching on pathId.
 */
package it.evrinex.raiplaysound.catalog_core.presentation.viewmodels

import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelInfoItem
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

open class BaseCatalogViewModel(
    private val apiHelper: ApiHelperInterface,
    private val getChannelsInfo: GetChannelsInfo
) : ViewModel() {
    /**
     * The use case runs on the caller's thread. It returns null when the fetch fails or no channel
     * matches. If several channels share a pathId, the first in the list wins.
     */
    fun getChannelInfo(pathId: String): ChannelInfoItem? {
        val result = getChannelsInfo.execute(GetChannelsInfo.Params(apiHelper.getDiretteUrl()))
        if (result.isSuccessful()) {
            return result.getValue().channelList.firstOrNull { it.pathId == pathId }
        }

        return null
    }
}
