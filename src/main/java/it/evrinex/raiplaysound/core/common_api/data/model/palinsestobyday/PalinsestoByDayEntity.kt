/*
 * Groups EventsEntity records under one id, title, channel name and date, plus optional track
 * info.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.palinsestobyday

import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity

/**
 * Callers must tell a null events list apart from an empty one.
 */
data class PalinsestoByDayEntity constructor(
    val id: String,
    val title: String,
    val channel: String,
    val date: String,
    val setUniqueName: String,
    val events: List<EventsEntity>?,
    val trackInfo: TrackInfoEntity?
)
