/*
 * Wraps an optional ScheduleChannelEntity, and ChannelPageInfoEntity holds one as its
 * scheduleEntity.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.channel_page_info

data class ScheduleEntity(
    val scheduleChannelEntity: ScheduleChannelEntity?,
)
