/*
 * Holds the three required string arguments for the bookmark rename screen and converts them to
 * and from a Bundle. The bookmarkName property is stored under the key "bookmark_name", while the
 * other two keys match their property names. toBundle and fromBundle must therefore change
 * together or round trips will fail.
 */
package it.evrinex.raiplaysound.bookmarks.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class BookmarkUpdateDialogFragmentArgs(
        val bookmarkId: String,
        val title: String,
        val bookmarkName: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Writes are unconditional, so every bundle produced here passes the presence and null
        // checks in fromBundle.
        result.putString("bookmarkId", this.bookmarkId)
        result.putString("title", this.title)
        result.putString("bookmark_name", this.bookmarkName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BookmarkUpdateDialogFragmentArgs {
            // The bundle is given this class's loader before any values are read from it.
            bundle.classLoader = BookmarkUpdateDialogFragmentArgs::class.java.classLoader
            // Each argument is checked the same way. A missing key and a key holding null throw
            // different IllegalArgumentException messages.
            val __bookmarkId : String?
            if (bundle.containsKey("bookmarkId")) {
                __bookmarkId = bundle.getString("bookmarkId")
                if (__bookmarkId == null) {
                    throw IllegalArgumentException("Argument \"bookmarkId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookmarkId\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __bookmarkName : String?
            if (bundle.containsKey("bookmark_name")) {
                __bookmarkName = bundle.getString("bookmark_name")
                if (__bookmarkName == null) {
                    throw IllegalArgumentException("Argument \"bookmark_name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookmark_name\" is missing and does not have an android:defaultValue")
            }
            // For example, a bundle with bookmarkId "b1", title "Rename" and bookmark_name "Jazz"
            // yields Args("b1", "Rename", "Jazz"), and toBundle rebuilds the same three entries.
            return BookmarkUpdateDialogFragmentArgs(__bookmarkId, __title, __bookmarkName)
        }
    }
}
