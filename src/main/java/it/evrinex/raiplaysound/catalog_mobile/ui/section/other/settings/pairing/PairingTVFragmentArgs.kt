/*
 * Converts the single `pin` navigation argument to and from a Bundle, using the key "pin" in both
 * directions.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.pairing

import android.os.Bundle
import androidx.navigation.NavArgs

data class PairingTVFragmentArgs(
    val pin: String = ""
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("pin", this.pin)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PairingTVFragmentArgs {
            bundle.classLoader = PairingTVFragmentArgs::class.java.classLoader
            val __pin : String
            // A missing key gives an empty pin, matching the constructor default, but a key that
            // is present with a null value throws IllegalArgumentException.
            if (bundle.containsKey("pin")) {
                __pin = bundle.getString("pin")
                    ?: throw IllegalArgumentException("Argument \"pin\" is marked as non-null but was passed a null value.")
            } else {
                __pin = ""
            }
            return PairingTVFragmentArgs(__pin)
        }
    }
}
