/*
 * Converts a light schedule response into a three-level tree: the schedule holds EPG entries per
 * channel, and each entry holds its events. Each level calls the mapper below it and passes the
 * same configuration down, where it is used for event images. Null lists become empty, and null
 * elements inside lists are dropped.
 */
package it.evrinex.raiplaysound.core.common_api.remote.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.light_schedule.EpgEntity
import it.evrinex.raiplaysound.core.common_api.data.model.light_schedule.EventEntity
import it.evrinex.raiplaysound.core.common_api.data.model.light_schedule.LightScheduleEntity
import it.evrinex.raiplaysound.core.common_api.remote.model.light_schedule.EpgResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.light_schedule.EventResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.light_schedule.LightScheduleResponse
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.relativizeImageUrl

/**
 * For example, an epg list of [a, null, b] yields two EpgEntity values, because mapNotNull skips
 * the null element. The nested mappers never return null themselves.
 */
fun LightScheduleResponse.mapToEntity(configuration: CommonConfiguration?): LightScheduleEntity =
    LightScheduleEntity(
        date = this.date ?: "",
        epg = this.epg?.mapNotNull { it?.mapToEntity(configuration) } ?: emptyList(),
        title = this.title ?: ""
    )

private fun EpgResponse.mapToEntity(configuration: CommonConfiguration?): EpgEntity =
    EpgEntity(
        channel = this.channel ?: "",
        palinsestoUrl = this.palinsestoUrl ?: "",
        events = this.events?.mapNotNull { it?.mapToEntity(configuration) } ?: emptyList(),
    )

/**
 * Both the image string and the images object are mapped with the configuration. A missing image
 * becomes "", while missing images stays null.
 */
private fun EventResponse.mapToEntity(configuration: CommonConfiguration?): EventEntity =
    EventEntity(
        date = this.date ?: "",
        description = this.description ?: "",
        duration = this.duration ?: "",
        endDate = this.endDate ?: "",
        timeInterval = this.timeInterval ?: "",
        id = this.id ?: "",
        image = this.image?.relativizeImageUrl(configuration) ?: "",
        images = this.images?.mapToEntity(configuration),
        startDate = this.startDate ?: "",
        title = this.title ?: "",
        programHexColor = this.programHexColor ?: ""
    )
