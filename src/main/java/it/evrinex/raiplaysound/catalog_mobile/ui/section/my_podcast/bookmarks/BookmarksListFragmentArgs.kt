/*
 * Carries the six required string arguments of the bookmarks list screen and converts them to and
 * from an Android Bundle for navigation. toBundle writes each field under a fixed key, and
 * fromBundle reads the same keys back, so the key spellings on both sides must match. fromBundle
 * has no default values. It stops with an IllegalArgumentException at the first argument that is
 * missing or null.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.bookmarks

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * All six values are non-null Strings. Empty strings are allowed and pass through both toBundle
 * and fromBundle unchanged.
 */
data class BookmarksListFragmentArgs(
    val uname: String,
    val title: String,
    val programId: String,
    val programPathId: String,
    val programName: String,
    val image: String
) : NavArgs {
    /**
     * Some keys use snake_case while the property uses camelCase, e.g. programId is stored as
     * "program_id". Any key renamed here must be renamed in fromBundle too, or the round trip
     * fails with a missing-argument error.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("uname", this.uname)
        result.putString("title", this.title)
        result.putString("program_id", this.programId)
        result.putString("program_path_id", this.programPathId)
        result.putString("program_name", this.programName)
        result.putString("image", this.image)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BookmarksListFragmentArgs {
            // Sets the loader the bundle uses to unparcel its contents before any key is read.
            bundle.classLoader = BookmarksListFragmentArgs::class.java.classLoader
            val __uname : String
            // containsKey separates two failures. An absent key raises the "Required argument"
            // error, while a key present with a null value raises the "non-null" error.
            if (bundle.containsKey("uname")) {
                __uname = bundle.getString("uname") ?: throw IllegalArgumentException("Argument \"uname\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"uname\" is missing and does not have an android:defaultValue")
            }
            val __title : String
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __programId : String
            if (bundle.containsKey("program_id")) {
                __programId = bundle.getString("program_id") ?: throw IllegalArgumentException("Argument \"program_id\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"program_id\" is missing and does not have an android:defaultValue")
            }
            val __programPathId : String
            if (bundle.containsKey("program_path_id")) {
                __programPathId = bundle.getString("program_path_id") ?: throw IllegalArgumentException("Argument \"program_path_id\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"program_path_id\" is missing and does not have an android:defaultValue")
            }
            val __programName : String
            if (bundle.containsKey("program_name")) {
                __programName = bundle.getString("program_name") ?: throw IllegalArgumentException("Argument \"program_name\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"program_name\" is missing and does not have an android:defaultValue")
            }
            val __image : String
            if (bundle.containsKey("image")) {
                __image = bundle.getString("image") ?: throw IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"image\" is missing and does not have an android:defaultValue")
            }
            // The checks run in field order. If several keys are bad, only the first one (uname
            // before title, and so on) is reported.
            return BookmarksListFragmentArgs(__uname, __title, __programId, __programPathId,
                    __programName, __image)
        }
    }
}
