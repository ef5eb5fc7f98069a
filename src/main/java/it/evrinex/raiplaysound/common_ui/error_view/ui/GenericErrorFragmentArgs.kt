/*
 * Packs the two required texts of a generic error screen, the message and the primary button
 * label, into a Bundle and reads them back. toBundle and fromBundle use the same string keys, so a
 * Bundle written by one is read by the other without loss.
 */
package it.evrinex.raiplaysound.common_ui.error_view.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class GenericErrorFragmentArgs(
    val errorMessage: String,
    val primaryButtonText: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val __result = Bundle()
        // These keys must stay identical to the ones fromBundle checks, or reading back a Bundle
        // from toBundle throws.
        __result.putString("errorMessage", this.errorMessage)
        __result.putString("primaryButtonText", this.primaryButtonText)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GenericErrorFragmentArgs {
            // Sets the bundle's class loader to this class's own loader before any value is read.
            bundle.classLoader = GenericErrorFragmentArgs::class.java.classLoader
            // A key that is present but holds null fails just like a missing key, so the result
            // never holds null; e.g. a Bundle with only errorMessage throws on primaryButtonText.
            val __errorMessage : String?
            if (bundle.containsKey("errorMessage")) {
                __errorMessage = bundle.getString("errorMessage")
                if (__errorMessage == null) {
                    throw IllegalArgumentException("Argument \"errorMessage\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"errorMessage\" is missing and does not have an android:defaultValue")
            }
            val __primaryButtonText : String?
            if (bundle.containsKey("primaryButtonText")) {
                __primaryButtonText = bundle.getString("primaryButtonText")
                if (__primaryButtonText == null) {
                    throw IllegalArgumentException("Argument \"primaryButtonText\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"primaryButtonText\" is missing and does not have an android:defaultValue")
            }
            return GenericErrorFragmentArgs(__errorMessage, __primaryButtonText)
        }
    }
}
