/*
 * Declares the remote settings that shared helpers read; most getters return nullable values, so
 * callers must supply defaults, while the active player and advertising platform are non-null.
 */
package it.evrinex.raiplaysound.core.utils.ext

import android.content.Context

interface CommonConfiguration {
    fun getActivePlayer(): String
    fun getSeekInsertIntervalSeconds(): Int?
    fun getProgramMaxDuration(): Long?
    fun getDefaultCMSContentSec(): Long?
    fun getExaudiAdUnitRoot(): String?
    fun getCmsBaseUrl(): String?
    fun smartClipIsActive(): Boolean?
    fun getAdvMobileApp(): String?
    fun getAdvGraceTime(): Int?
    fun getUpTimeFrequencySec(): Int?
    fun getPosFrequencySec(): Int?
    fun getAdvNadv(): Map<String, String>?
    fun getWebtrekkBaseUrl(): String?
    fun getAdvPlat(context: Context): String
    fun getAdvAodUrl(): String?
    fun getAdvLiveUrl(): String?
}
