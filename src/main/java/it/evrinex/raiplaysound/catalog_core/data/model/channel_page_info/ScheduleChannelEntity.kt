/*
 * Plain value describing a schedule's channel, where all six fields are non-null Strings.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.channel_page_info

data class ScheduleChannelEntity(
    val label: String,
    val name: String,
    val absolutePath: String,
    val weblink: String,
    val pathId: String,
    val logo: String
)
