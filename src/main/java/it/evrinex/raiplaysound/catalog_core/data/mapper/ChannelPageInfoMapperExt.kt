/*
 * Converts a channel page entity into the domain ChannelPageInfo. It merges the page's single
 * optional row into its list of rows, and it maps the nested channel, tab menu, on-air, schedule
 * and track info, leaving each one null when absent.
 */
package it.evrinex.raiplaysound.catalog_core.data.mapper

import it.evrinex.raiplaysound.catalog_core.data.model.channel_page_info.ChannelPageInfoEntity
import it.evrinex.raiplaysound.catalog_core.data.model.channel_page_info.ScheduleEntity
import it.evrinex.raiplaysound.catalog_core.domain.model.channel_page_info.ChannelPageInfo
import it.evrinex.raiplaysound.catalog_core.domain.model.channel_page_info.Schedule
import it.evrinex.raiplaysound.core.common_api.data.mapper.mapToDomain

fun ChannelPageInfoEntity.mapToDomain(): ChannelPageInfo {
    // When the single row is present it goes in front of the regular rows; for example, rows A, B
    // plus row R give R, A, B.
    val randomDayRow = row?.mapToDomain()

    val rowsList = if(randomDayRow != null){
        this.rows.map{it.mapToDomain()}.toMutableList().apply{
            add(0, randomDayRow)
        }
    }else{
        // Without that row, the mapped list is used as is, as a read-only List.
        this.rows.map{it.mapToDomain()}
    }


    return ChannelPageInfo(
        noBanner,
        adv,
        noRoll,
        noFloorAd,
        uniqueName,
        title,
        channel = channelEntity?.mapToDomain(),
        tabMenu = this.tabMenu.map{it.mapToDomain()},
        onAir = onAir?.mapToDomain(),
        rows =  rowsList,
        schedule = scheduleEntity?.mapToDomain(),
        type = type,
        trackInfo = trackInfoEntity?.mapToDomain(),
    )
}

/**
 * Returns null when scheduleChannelEntity is null, so a schedule entity without a channel gives no
 * Schedule.
 */
private fun ScheduleEntity.mapToDomain(): Schedule?{
    return scheduleChannelEntity?.let { Schedule(it.label, it.name, it.absolutePath, it.pathId, it.logo) }
}
