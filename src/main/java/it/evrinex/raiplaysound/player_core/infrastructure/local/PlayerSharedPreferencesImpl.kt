/*
 * Remembers in shared preferences whether the player tooltip has already been offered.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.local

import android.content.SharedPreferences

import it.evrinex.raiplaysound.player_core.infrastructure.data.source.PlayerSharedPreferences

private const val PLAYER_PREVIOUS_TOOLTIP = "player_previous_tooltip"

class PlayerSharedPreferencesImpl(private val sharedPreferences: SharedPreferences) : PlayerSharedPreferences{

    /**
     * Reading the flag also sets it. On a store without the key, the first call saves true and
     * returns true, and every later call returns false. The apply call writes the change
     * asynchronously.
     */
    override fun needShowPlayerTooltip(): Boolean {
        val tooltipWasShow = sharedPreferences.getBoolean(PLAYER_PREVIOUS_TOOLTIP, false)
        if (!tooltipWasShow) sharedPreferences.edit().putBoolean(PLAYER_PREVIOUS_TOOLTIP, true).apply()
        return !tooltipWasShow
    }

}
