/*
 * Builds the navigation actions that leave the settings screen: one to TV pairing that carries a
 * pin string, and one to paired devices with no arguments.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import it.evrinex.raiplaysound.catalog_mobile.R

class SettingsFragmentDirections private constructor() {
    companion object {
        fun actionSettingsFragmentToPairingTVFragment(pin: String = ""): NavDirections = ActionSettingsFragmentToPairingTVFragment(pin)
        fun actionSettingsFragmentToDevicePairedFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_devicePairedFragment)
    }

    /**
     * getArguments stores pin under the key "pin", and the pin is an empty string when none is
     * given.
     */
    private data class ActionSettingsFragmentToPairingTVFragment(val pin: String = "") :
        NavDirections {
        override fun getActionId(): Int = R.id.action_settingsFragment_to_pairingTVFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("pin", this.pin)
            return result
        }
    }
}
