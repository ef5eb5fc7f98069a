/*
 * Contract for player-side queries: store URL, per-library enabling, cast availability, TC string,
 * and an AppType chosen by car mode.
 */
package it.evrinex.raiplaysound.core.utils

import it.evrinex.raiplaysound.analytics.utils.AppType

interface PlayerUtilsInterface {

    fun getStoreUrl(): String
    fun canBeEnabled(library: String): Boolean
    fun isCastAvailable(): Boolean
    fun getTCString(): String
    fun getTrackInfoAppType(isCarMode: Boolean): AppType

}
