/*
 * Groups a list of OnAir entries into one immutable value.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.onair

data class CurrentStreaming(val onAirList: List<OnAir>)
