/*
 * Carries the two required string arguments for the add-playlist screen to and from a Bundle under
 * fixed keys. toBundle writes both values, and fromBundle reads them back. fromBundle throws if
 * either key is missing or holds null, so any instance it returns has both values set.
 */
package it.evrinex.raiplaysound.playlist.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddNewPlaylistFragmentArgs(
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
        fun fromBundle(bundle: Bundle): AddNewPlaylistFragmentArgs {
            bundle.setClassLoader(AddNewPlaylistFragmentArgs::class.java.classLoader)
            val __itemUniqueName : String?
            if (bundle.containsKey("item_unique_name")) {
                __itemUniqueName = bundle.getString("item_unique_name")
                if (__itemUniqueName == null) {
                    throw IllegalArgumentException("Argument \"item_unique_name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"item_unique_name\" is missing and does not have an android:defaultValue")
            }
            // Checks run in order and the first failure throws, so a bundle missing both keys
            // reports only item_unique_name.
            val __itemPathId : String?
            if (bundle.containsKey("item_path_id")) {
                __itemPathId = bundle.getString("item_path_id")
                if (__itemPathId == null) {
                    throw IllegalArgumentException("Argument \"item_path_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"item_path_id\" is missing and does not have an android:defaultValue")
            }
            return AddNewPlaylistFragmentArgs(__itemUniqueName, __itemPathId)
        }
    }
}
