/*
 * Builds the navigation action from the car-mode live screen to the channel list screen. The
 * companion factory wraps a channel name in a private NavDirections, whose bundle carries it under
 * "channelName".
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.live

import android.os.Bundle
import androidx.navigation.NavDirections
import it.evrinex.raiplaysound.player_mobile.R

class CarModeLiveFragmentDirections private constructor() {
  private data class ActionCarModeLiveFragmentToCarModeChannelListFragment(
    val channelName: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_carModeLiveFragment_to_carModeChannelListFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // With the default empty name, the key is still stored, holding "".
        result.putString("channelName", this.channelName)
        return result
      }
  }

  companion object {
    fun actionCarModeLiveFragmentToCarModeChannelListFragment(channelName: String =
        ""): NavDirections = ActionCarModeLiveFragmentToCarModeChannelListFragment(channelName)
  }
}
