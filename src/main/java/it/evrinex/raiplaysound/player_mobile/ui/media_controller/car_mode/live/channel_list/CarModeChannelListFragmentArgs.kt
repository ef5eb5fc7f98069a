/*
 * Carries the channelName navigation argument for the channel list screen, and toBundle and
 * fromBundle convert it to and from a Bundle under the key "channelName".
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.live.channel_list

import android.os.Bundle
import androidx.navigation.NavArgs

data class CarModeChannelListFragmentArgs(val channelName: String = "") : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("channelName", this.channelName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CarModeChannelListFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(CarModeChannelListFragmentArgs::class.java.classLoader)
            val __channelName : String
            // A missing key falls back to the default, while a key that is present with a null
            // value is rejected with IllegalArgumentException.
            if (bundle.containsKey("channelName")) {
                __channelName = bundle.getString("channelName") ?: throw IllegalArgumentException("Argument \"channelName\" is marked as non-null but was passed a null value.")
            } else {
                __channelName = ""
            }
            return CarModeChannelListFragmentArgs(__channelName)
        }
    }
}
