/*
 * Pairs a channel string with current and next items; both may be null.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.onair

data class OnAir(val channel: String, val currentItem: OnAirItem?, val nextItem: OnAirItem?)
