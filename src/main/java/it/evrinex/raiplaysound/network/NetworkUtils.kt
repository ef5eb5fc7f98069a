/*
 * Classifies the device's active network by transport through ConnectivityManager, either as a
 * yes/no availability check or as one of the type strings that the receiver and view model
 * compare. Only WIFI and NO_CONNECTION are public; callers treat every other returned string
 * alike.
 */
package it.evrinex.raiplaysound.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

object NetworkUtils {
    const val WIFI = "WIFI"
    const val NO_CONNECTION = "NO_CONNECTION"

    private const val CELLULAR = "CELLULAR"
    private const val ETHERNET = "ETHERNET"
    private const val BLUETOOTH = "BLUETOOTH"

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, means unavailable.
        val activeNetwork: Network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities: NetworkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        // Any of these five transports counts as available; any other transport returns false.
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }
    }

    /*
    * this function should work for SDK 23+
    * */
    fun checkConnectionType(context: Context): String {
        var result = NO_CONNECTION
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Returns NO_CONNECTION when there is no active network; when it has no capabilities,
        // result keeps its initial NO_CONNECTION.
        val activeNetwork: Network = connectivityManager.activeNetwork ?: return NO_CONNECTION
        val networkCapabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(activeNetwork)
        if (networkCapabilities != null) {
            // The first matching transport wins. So any network carrying the VPN transport is
            // reported as WIFI, even if it also carries cellular, and the view model then treats
            // it like Wi-Fi.
            result = when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> WIFI
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> WIFI
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> CELLULAR
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ETHERNET
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> BLUETOOTH
                else -> NO_CONNECTION
            }
        }

        return result
    }
}
