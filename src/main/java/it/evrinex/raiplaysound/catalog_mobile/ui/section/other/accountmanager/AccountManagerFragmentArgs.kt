/*
 * Carries the fragment's two required navigation arguments, authToken and refreshToken. toBundle
 * writes them under those keys, and fromBundle reads them back. fromBundle throws
 * IllegalArgumentException if either key is missing or holds null, so a valid instance always has
 * two non-null strings.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.accountmanager

import android.os.Bundle
import androidx.navigation.NavArgs

data class AccountManagerFragmentArgs(
    val authToken: String,
    val refreshToken: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("authToken", this.authToken)
        result.putString("refreshToken", this.refreshToken)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountManagerFragmentArgs {
            // Setting the class loader lets the Bundle unparcel its contents with this module's
            // loader before any key is read.
            bundle.classLoader = AccountManagerFragmentArgs::class.java.classLoader
            val __authToken : String
            if (bundle.containsKey("authToken")) {
                __authToken = bundle.getString("authToken") ?: throw IllegalArgumentException("Argument \"authToken\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"authToken\" is missing and does not have an android:defaultValue")
            }
            val __refreshToken : String
            if (bundle.containsKey("refreshToken")) {
                __refreshToken = bundle.getString("refreshToken") ?: throw IllegalArgumentException("Argument \"refreshToken\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"refreshToken\" is missing and does not have an android:defaultValue")
            }
            // Reached only when both values were found and non-null; every other path has already
            // thrown.
            return AccountManagerFragmentArgs(__authToken, __refreshToken)
        }
    }
}
