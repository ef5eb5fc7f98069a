/*
 * Converts the player option arguments, two strings and a boolean, to and from a Bundle for
 * navigation. toBundle stores them under "type_audio", "program_id" and "live_has_program", and
 * fromBundle reads the same keys and throws IllegalArgumentException when any key is absent or
 * either string is null.
 */
package it.evrinex.raiplaysound.player.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlayerOptionFragmentArgs(
        val typeAudio: String,
        val programId: String,
        val liveHasProgram: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("type_audio", this.typeAudio)
        result.putString("program_id", this.programId)
        // The boolean is stored as a primitive, so on reading only the presence of its key can be
        // checked, not a null value.
        result.putBoolean("live_has_program", this.liveHasProgram)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerOptionFragmentArgs {
            bundle.classLoader = PlayerOptionFragmentArgs::class.java.classLoader
            val __typeAudio : String?
            if (bundle.containsKey("type_audio")) {
                __typeAudio = bundle.getString("type_audio")
                if (__typeAudio == null) {
                    throw IllegalArgumentException("Argument \"type_audio\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type_audio\" is missing and does not have an android:defaultValue")
            }
            val __programId : String?
            if (bundle.containsKey("program_id")) {
                __programId = bundle.getString("program_id")
                if (__programId == null) {
                    throw IllegalArgumentException("Argument \"program_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"program_id\" is missing and does not have an android:defaultValue")
            }
            val __liveHasProgram : Boolean
            // The containsKey check matters because getBoolean returns false for a missing key,
            // which would otherwise look the same as an explicitly passed false.
            if (bundle.containsKey("live_has_program")) {
                __liveHasProgram = bundle.getBoolean("live_has_program")
            } else {
                throw IllegalArgumentException("Required argument \"live_has_program\" is missing and does not have an android:defaultValue")
            }
            // Example: a bundle holding "type_audio", "program_id" and live_has_program = true
            // yields an object with liveHasProgram true.
            return PlayerOptionFragmentArgs(__typeAudio, __programId, __liveHasProgram)
        }
    }
}
