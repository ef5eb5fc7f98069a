/*
 * Carries a uname and an audio title into the bookmarks fragment through a Bundle, under the keys
 * "uname" and "audio_title". toBundle and fromBundle must use the same keys, or the arguments
 * written by one will not be found by the other.
 */
package it.evrinex.raiplaysound.bookmarks.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlayerBookmarksFragmentArgs(
    val uname: String,
    val audioTitle: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("uname", this.uname)
        result.putString("audio_title", this.audioTitle)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerBookmarksFragmentArgs {
            // The class loader is set on the bundle before any value is read.
            bundle.classLoader = PlayerBookmarksFragmentArgs::class.java.classLoader
            val __uname : String?
            if (bundle.containsKey("uname")) {
                __uname = bundle.getString("uname")
                if (__uname == null) {
                    throw IllegalArgumentException("Argument \"uname\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uname\" is missing and does not have an android:defaultValue")
            }
            val __audioTitle : String?
            if (bundle.containsKey("audio_title")) {
                __audioTitle = bundle.getString("audio_title")
                if (__audioTitle == null) {
                    throw IllegalArgumentException("Argument \"audio_title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"audio_title\" is missing and does not have an android:defaultValue")
            }
            return PlayerBookmarksFragmentArgs(__uname, __audioTitle)
        }
    }
}
