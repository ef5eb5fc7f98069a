/*
 * Converts the single required pathId argument to and from a Bundle, using "pathId" as the key in
 * both directions.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProgramItemFragmentArgs(
    val pathId: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("pathId", this.pathId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProgramItemFragmentArgs {
            bundle.classLoader = ProgramItemFragmentArgs::class.java.classLoader
            val __pathId : String
            // Unlike an argument with a default, a missing key throws IllegalArgumentException,
            // and so does a key that is present with a null value.
            if (bundle.containsKey("pathId")) {
                __pathId = bundle.getString("pathId")
                    ?: throw IllegalArgumentException("Argument \"pathId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"pathId\" is missing and does not have an android:defaultValue")
            }
            return ProgramItemFragmentArgs(__pathId)
        }
    }
}
