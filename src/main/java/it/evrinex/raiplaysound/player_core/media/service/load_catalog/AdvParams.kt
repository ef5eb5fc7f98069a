/*
 * Bundles an Android Context, a PlayerUtilsInterface and an AdvPlayerInfo into one immutable
 * value, so the three travel together as a single argument.
 */
package it.evrinex.raiplaysound.player_core.media.service.load_catalog

import android.content.Context
import it.evrinex.raiplaysound.core.utils.PlayerUtilsInterface
import it.evrinex.raiplaysound.player_core.media.service.library.model.AdvPlayerInfo

data class AdvParams(
    val baseContext: Context,
    val playerUtilsInterface: PlayerUtilsInterface,
    val advPlayerInfo: AdvPlayerInfo
)
