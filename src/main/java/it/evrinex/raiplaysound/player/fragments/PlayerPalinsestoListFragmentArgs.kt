/*
 * Converts two required string arguments, a channel id and a day, between a Bundle and a typed
 * object. toBundle writes them under the keys "channelId" and "day", and fromBundle reads the same
 * keys back, so both methods must keep the same key names.
 */
package it.evrinex.raiplaysound.player.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlayerPalinsestoListFragmentArgs(
  val channelId: String,
  val day: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("channelId", this.channelId)
    result.putString("day", this.day)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlayerPalinsestoListFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read from it.
      bundle.classLoader = PlayerPalinsestoListFragmentArgs::class.java.classLoader
      val __channelId : String?
      if (bundle.containsKey("channelId")) {
        __channelId = bundle.getString("channelId")
        if (__channelId == null) {
          throw IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue")
      }
      val __day : String?
      if (bundle.containsKey("day")) {
        __day = bundle.getString("day")
        if (__day == null) {
          throw IllegalArgumentException("Argument \"day\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"day\" is missing and does not have an android:defaultValue")
      }
      return PlayerPalinsestoListFragmentArgs(__channelId,__day)
    }
  }
}
