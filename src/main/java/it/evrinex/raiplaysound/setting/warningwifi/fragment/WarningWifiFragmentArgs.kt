/*
 * Carries the one required navigation argument, the dialog type string, between a Bundle and a
 * typed object under the key "dialog_type". toBundle writes it, and fromBundle reads it back.
 * fromBundle rejects a bundle where the key is absent or maps to null, so a built instance always
 * holds a non-null value.
 */
package it.evrinex.raiplaysound.setting.warningwifi.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class WarningWifiFragmentArgs(
        val dialogType: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("dialog_type", this.dialogType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WarningWifiFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = WarningWifiFragmentArgs::class.java.classLoader
            val __dialogType : String?
            if (bundle.containsKey("dialog_type")) {
                __dialogType = bundle.getString("dialog_type")
                if (__dialogType == null) {
                    throw IllegalArgumentException("Argument \"dialog_type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dialog_type\" is missing and does not have an android:defaultValue")
            }
            return WarningWifiFragmentArgs(__dialogType)
        }
    }
}
