/*
 * Pairs a channel string with nullable current and next OnAirItemEntity values.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.onair

data class OnAirEntity (
    val channel: String,
    val currentItemEntity: OnAirItemEntity?,
    val nextItemEntity: OnAirItemEntity?
)
