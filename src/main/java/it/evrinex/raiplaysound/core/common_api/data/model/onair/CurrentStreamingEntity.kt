/*
 * Wraps a list of OnAirEntity values, each tied to a channel.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.onair

data class CurrentStreamingEntity (
    val onAirListEntity: List<OnAirEntity>
)
