/*
 * Decides whether a car connection state means Android Auto and exposes that state as LiveData.
 */
package it.evrinex.raiplaysound.player_core.media.service.service_auto

import androidx.lifecycle.LiveData

interface ICarUtility {
    fun isAndroidAuto(state: Int): Boolean
    fun getLiveDataChangeConnection(): LiveData<Int>
}
