/*
 * Maps Google Cast integer states onto the app's RaiCastState; any code outside the four known
 * ones falls back to NO_DEVICES_AVAILABLE.
 */
package it.evrinex.raiplaysound.services

import com.google.android.gms.cast.framework.CastState

import it.evrinex.raiplaysound.core_mobile.services.RaiCastState

object ServiceUtils {
    fun convertToRaiCastState(castState:Int):RaiCastState{
        return when (castState) {
            CastState.NO_DEVICES_AVAILABLE -> RaiCastState.NO_DEVICES_AVAILABLE
            CastState.NOT_CONNECTED -> RaiCastState.NOT_CONNECTED
            CastState.CONNECTING -> RaiCastState.CONNECTING
            CastState.CONNECTED -> RaiCastState.CONNECTED
            else -> RaiCastState.NO_DEVICES_AVAILABLE
        }
    }
}
