/*
 * Holds the two string arguments of the playlist list screen and converts them to and from a
 * Bundle under the keys item_unique_name and item_path_id. toBundle and fromBundle use the same
 * keys, so a Bundle made by toBundle reads back into an equal instance.
 */
package it.evrinex.raiplaysound.playlist.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlaylistListFragmentArgs(
    val itemUniqueName: String,
    val itemPathId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("item_unique_name", this.itemUniqueName)
        result.putString("item_path_id", this.itemPathId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaylistListFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = PlaylistListFragmentArgs::class.java.classLoader
            val __itemUniqueName : String?
            if (bundle.containsKey("item_unique_name")) {
                __itemUniqueName = bundle.getString("item_unique_name")
                if (__itemUniqueName == null) {
                    throw IllegalArgumentException("Argument \"item_unique_name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"item_unique_name\" is missing and does not have an android:defaultValue")
            }
            val __itemPathId : String?
            if (bundle.containsKey("item_path_id")) {
                __itemPathId = bundle.getString("item_path_id")
                if (__itemPathId == null) {
                    throw IllegalArgumentException("Argument \"item_path_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"item_path_id\" is missing and does not have an android:defaultValue")
            }
            // Reached only when both checks passed, so the nullable locals are smart-cast to
            // String here.
            return PlaylistListFragmentArgs(__itemUniqueName, __itemPathId)
        }
    }
}
