/*
 * Holds the navigation arguments of the bookmark options screen and converts them to and from a
 * Bundle. The keys match the property names. toBundle writes all three values. fromBundle requires
 * both string ids and throws IllegalArgumentException if one is missing or null, but uses 0 for a
 * missing elapsedSecond.
 */
package it.evrinex.raiplaysound.bookmarks.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class BookmarksOptionFragmentArgs(
  val bookmarkId: String,
  val pathId: String,
  val elapsedSecond: Int = 0
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("bookmarkId", this.bookmarkId)
    result.putString("pathId", this.pathId)
    result.putInt("elapsedSecond", this.elapsedSecond)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BookmarksOptionFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(BookmarksOptionFragmentArgs::class.java.classLoader)
      val __bookmarkId : String?
      if (bundle.containsKey("bookmarkId")) {
        __bookmarkId = bundle.getString("bookmarkId")
        // A key that is present but holds null is rejected, just like a missing key.
        if (__bookmarkId == null) {
          throw IllegalArgumentException("Argument \"bookmarkId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bookmarkId\" is missing and does not have an android:defaultValue")
      }
      val __pathId : String?
      if (bundle.containsKey("pathId")) {
        __pathId = bundle.getString("pathId")
        if (__pathId == null) {
          throw IllegalArgumentException("Argument \"pathId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pathId\" is missing and does not have an android:defaultValue")
      }
      val __elapsedSecond : Int
      // For example, a bundle holding only bookmarkId and pathId gives elapsedSecond 0, the same
      // as the constructor default.
      if (bundle.containsKey("elapsedSecond")) {
        __elapsedSecond = bundle.getInt("elapsedSecond")
      } else {
        __elapsedSecond = 0
      }
      return BookmarksOptionFragmentArgs(__bookmarkId, __pathId, __elapsedSecond)
    }
  }
}
