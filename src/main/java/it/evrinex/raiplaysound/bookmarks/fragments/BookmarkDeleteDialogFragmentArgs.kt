/*
 * Moves the single bookmarkId argument into and out of a Bundle under the key "bookmarkId".
 * fromBundle throws IllegalArgumentException both when the key is missing and when it maps to
 * null, so any instance it returns holds a non-null id.
 */
package it.evrinex.raiplaysound.bookmarks.fragments

import android.os.Bundle

import androidx.navigation.NavArgs

data class BookmarkDeleteDialogFragmentArgs(
  val bookmarkId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("bookmarkId", this.bookmarkId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BookmarkDeleteDialogFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read from it.
      bundle.classLoader = BookmarkDeleteDialogFragmentArgs::class.java.classLoader
      val __bookmarkId : String?
      if (bundle.containsKey("bookmarkId")) {
        __bookmarkId = bundle.getString("bookmarkId")
        if (__bookmarkId == null) {
          throw IllegalArgumentException("Argument \"bookmarkId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bookmarkId\" is missing and does not have an android:defaultValue")
      }
      return BookmarkDeleteDialogFragmentArgs(__bookmarkId)
    }
  }
}
