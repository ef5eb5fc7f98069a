/*
 * Describes one scheduled event, keeping all of its timing fields as raw strings, so parsing them
 * is left to callers.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.light_schedule

import it.evrinex.raiplaysound.core.common_api.data.model.common.ImagesEntity

/**
 * Only images is nullable; every other field, including programHexColor, is a non-null String.
 */
data class EventEntity(
    val date: String,
    val description: String,
    val duration: String,
    val endDate: String,
    val timeInterval: String,
    val id: String,
    val image: String,
    val images: ImagesEntity?,
    val startDate: String,
    val title: String,
    val programHexColor: String
)
