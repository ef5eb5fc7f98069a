/*
 * A single synchronous check for whether the player tooltip should show.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.data.source

interface PlayerSharedPreferences {

    fun needShowPlayerTooltip(): Boolean
}
