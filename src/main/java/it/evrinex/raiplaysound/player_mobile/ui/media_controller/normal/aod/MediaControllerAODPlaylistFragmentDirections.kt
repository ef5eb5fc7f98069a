/*
 * Supplies the navigation action from the playlist player to the car-mode playlist screen; it
 * carries no arguments, and the private constructor leaves only the companion factory.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import it.evrinex.raiplaysound.player_mobile.R

class MediaControllerAODPlaylistFragmentDirections private constructor() {
  companion object {
    fun actionMediaControllerAODPlaylistFragmentToCarModeAODPlaylistFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_mediaControllerAODPlaylistFragment_to_carModeAODPlaylistFragment)
  }
}
