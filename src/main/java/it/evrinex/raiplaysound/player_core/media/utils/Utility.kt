/*
 * Lazily builds one shared call-state listener. Only the first caller's proceed is captured; later
 * calls return that same listener and ignore their own proceed.
 */
package it.evrinex.raiplaysound.player_core.media.utils

import android.telephony.TelephonyCallback

object Utility {

    private var telephonyCallListener: TelephonyCallback? = null

    fun getTelephonyCallBackListener(proceed: (audioStatus: Int) -> Unit): TelephonyCallback {
        if (telephonyCallListener == null)
            telephonyCallListener = object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                override fun onCallStateChanged(state: Int) {
                    proceed.invoke(state)
                }
            }
        return telephonyCallListener!!
    }

}
