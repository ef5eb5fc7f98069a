/*
 * Converts the three string arguments a navigation destination needs between an Android Bundle and
 * a typed object. toBundle writes them under snake-case keys such as "path_id", and fromBundle
 * reads those same keys back, throwing IllegalArgumentException when a key is absent or holds
 * null. Both methods must use identical key names, so renaming a key in only one of them breaks
 * the round trip.
 */
package it.evrinex.raiplaysound.player.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlayerNextEpisodesListFragmentArgs(
        val uniquename: String,
        val pathId: String,
        val programPathId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("uniquename", this.uniquename)
        result.putString("path_id", this.pathId)
        result.putString("program_path_id", this.programPathId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerNextEpisodesListFragmentArgs {
            // The class loader is set before any read so the bundle unparcels its contents with
            // this class's loader.
            bundle.classLoader = PlayerNextEpisodesListFragmentArgs::class.java.classLoader
            val __uniquename : String?
            if (bundle.containsKey("uniquename")) {
                __uniquename = bundle.getString("uniquename")
                // A key that is present but holds null is rejected just like a missing key, so the
                // non-null constructor parameters always receive real strings.
                if (__uniquename == null) {
                    throw IllegalArgumentException("Argument \"uniquename\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uniquename\" is missing and does not have an android:defaultValue")
            }
            val __pathId : String?
            if (bundle.containsKey("path_id")) {
                __pathId = bundle.getString("path_id")
                if (__pathId == null) {
                    throw IllegalArgumentException("Argument \"path_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"path_id\" is missing and does not have an android:defaultValue")
            }
            val __programPathId : String?
            if (bundle.containsKey("program_path_id")) {
                __programPathId = bundle.getString("program_path_id")
                if (__programPathId == null) {
                    throw IllegalArgumentException("Argument \"program_path_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"program_path_id\" is missing and does not have an android:defaultValue")
            }
            // Example: reading the result of toBundle on ("a", "b", "c") yields an object equal to
            // the original, since data class equality compares all three fields.
            return PlayerNextEpisodesListFragmentArgs(__uniquename, __pathId, __programPathId)
        }
    }
}
