/*
 * Immutable record of an ad's position, ad count, duration and skippability.
 */
package it.evrinex.raiplaysound.player_core.media.service.adv

data class AdvInfo(val advPosition: Int, val totalAds: Int, val advDuration: Int, val isSkippable: Boolean)
