/*
 * Holds the two navigation arguments for the playlist item page and converts them to and from a
 * Bundle. toBundle writes them under the keys uname and playlist_name, and fromBundle reads those
 * same keys back. Any caller building the bundle by hand must use these exact key strings.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlaylistItemPageFragmentArgs(
  val uname: String,
  val playlistName: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("uname", this.uname)
    result.putString("playlist_name", this.playlistName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlaylistItemPageFragmentArgs {
      bundle.classLoader = PlaylistItemPageFragmentArgs::class.java.classLoader
      // Each argument fails fast. A missing key and a key present with a null value both throw
      // IllegalArgumentException, so the constructor only ever receives non-null strings.
      val __uname : String?
      if (bundle.containsKey("uname")) {
        __uname = bundle.getString("uname")
        if (__uname == null) {
          throw IllegalArgumentException("Argument \"uname\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uname\" is missing and does not have an android:defaultValue")
      }
      val __playlistName : String?
      if (bundle.containsKey("playlist_name")) {
        __playlistName = bundle.getString("playlist_name")
        if (__playlistName == null) {
          throw IllegalArgumentException("Argument \"playlist_name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"playlist_name\" is missing and does not have an android:defaultValue")
      }
      return PlaylistItemPageFragmentArgs(__uname, __playlistName)
    }
  }
}
