/*
 * Holds the single navigation argument channelName and converts it to and from a Bundle under the
 * key "channelName".
 */
package it.evrinex.raiplaysound.player.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlayerChannelListFragmentArgs(
    val channelName: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("channelName", this.channelName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerChannelListFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = PlayerChannelListFragmentArgs::class.java.classLoader
            val __channelName : String?
            if (bundle.containsKey("channelName")) {
                __channelName = bundle.getString("channelName")
                if (__channelName == null) {
                    throw IllegalArgumentException("Argument \"channelName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"channelName\" is missing and does not have an android:defaultValue")
            }
            return PlayerChannelListFragmentArgs(__channelName)
        }
    }
}
