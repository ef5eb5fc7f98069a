/*
 * Converts the nullable channel page response, with its nested tab menus, schedule and channel,
 * into non-null entities. Missing flags become false, missing strings become "", missing lists
 * become empty lists, while missing nested objects stay null. The same configuration is handed
 * down to every nested mapper that takes one, so links and logos inside the tree are rewritten
 * with it.
 */
package it.evrinex.raiplaysound.catalog_core.remote.mapper

import it.evrinex.raiplaysound.catalog_core.data.model.channel_page_info.ChannelPageInfoEntity
import it.evrinex.raiplaysound.catalog_core.data.model.channel_page_info.ScheduleChannelEntity
import it.evrinex.raiplaysound.catalog_core.data.model.channel_page_info.ScheduleEntity
import it.evrinex.raiplaysound.catalog_core.remote.model.channel_page_info.ChannelPageInfoResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.channel_page_info.ScheduleChannelResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.channel_page_info.ScheduleResponse
import it.evrinex.raiplaysound.core.common_api.data.model.common.TabMenuEntity
import it.evrinex.raiplaysound.core.common_api.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.core.common_api.remote.model.common.TabMenuResponse
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.relativizeImageUrl
import it.evrinex.raiplaysound.core.utils.ext.relativizeUrl

/** CHANNEL PAGE INFO MAPPER **/
fun ChannelPageInfoResponse.mapToEntity(configuration: CommonConfiguration?): ChannelPageInfoEntity
{
    // Arguments are positional, so their order must match the ChannelPageInfoEntity constructor
    // exactly; swapping two booleans or strings would still compile but fill the wrong fields.
    return ChannelPageInfoEntity(
        this.noBanner ?: false,
        this.adv ?: false,
        this.noRoll ?: false,
        this.noFloorAd ?: false,
        this.uniqueName ?: "",
        this.title ?: "",
        this.channelResponse?.mapToEntity(configuration),
        this.tabMenu?.map {
            // Each tab is mapped with the page's configuration, so a tab whose link is missing
            // ends up with an empty link rather than null.
            it.mapToEntity(configuration)
        } ?: emptyList(),
        this.onAir?.mapToEntity(configuration),
        this.rows?.map {
            it.mapToEntity(configuration)
        } ?: emptyList(),
        this.row?.mapToEntity(configuration, filters),
        this.scheduleResponse?.mapToEntity(configuration),
        this.type ?: "",
        this.trackInfoResponse?.mapToEntity(),
    )
}

/**
 * The link is passed through relativizeUrl with the configuration before being stored, and a null
 * link becomes ""; the active flag defaults to false when missing.
 */
fun TabMenuResponse.mapToEntity(configuration: CommonConfiguration?): TabMenuEntity
{
    return TabMenuEntity(
        contentType = contentType ?: "",
        type = type ?: "",
        label = label ?: "",
        link = link?.relativizeUrl(configuration) ?: "",
        pathId = pathId ?: "",
        subType = subType ?: "",
        active = active ?: false,
    )
}

/**
 * A schedule without a channel is kept, with its channel entity left null.
 */
private fun ScheduleResponse.mapToEntity(configuration: CommonConfiguration?): ScheduleEntity
{
    return ScheduleEntity(
        scheduleChannelEntity = this.scheduleChannelResponse?.mapToEntity(configuration)
    )
}

/**
 * Only the logo is rewritten with relativizeImageUrl; the other strings are copied as they are,
 * with "" for anything missing.
 */
private fun ScheduleChannelResponse.mapToEntity(configuration: CommonConfiguration?): ScheduleChannelEntity
{
    return ScheduleChannelEntity(
        label = this.label ?: "",
        name = this.name ?: "",
        absolutePath = this.absolutePath ?: "",
        weblink = this.weblink ?: "",
        pathId = this.pathId ?: "",
        logo = this.logo?.relativizeImageUrl(configuration) ?: "",
    )
}
