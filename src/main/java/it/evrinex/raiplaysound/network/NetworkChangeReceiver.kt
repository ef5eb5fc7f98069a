/*
 * Listens for connectivity broadcasts and classifies the active network through NetworkUtils. It
 * forwards only real changes of connection type to the view model, passing both the new type and
 * the previous one. register must come before unregister, and the last seen type is the receiver's
 * only state.
 */
package it.evrinex.raiplaysound.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Log

const val NETWORK_TAG = "NetworkChangeReceiver"

class NetworkChangeReceiver(private val networkChangeViewModel: NetworkChangeViewModel) : BroadcastReceiver() {
    /**
     * Starts as NO_CONNECTION, so the first broadcast on a connected network counts as a change.
     */
    private var lastConnectionType = NetworkUtils.NO_CONNECTION

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null) {
            val connectionType = NetworkUtils.checkConnectionType(context)

            if (lastConnectionType != connectionType) {
                networkChangeViewModel.onConnectionChanged(connectionType, lastConnectionType)

                lastConnectionType = connectionType
            }
        }
    }

    fun register(context: Context) {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(this, intentFilter)
    }

    fun unregister(context: Context) {
        try {
            // unregisterReceiver throws if this receiver is not registered, for example on a
            // second call; the error is logged instead of propagating.
            context.unregisterReceiver(this)
        } catch (e: Exception) {
            Log.e(NETWORK_TAG, "ERROR: Failed to unregister networkChangeReceiver: ${e.message}")
        }
    }

}
