/*
 * Navigation directions for this screen. The private constructor leaves only the companion's
 * single action, which moves to the car-mode AOD screen without arguments.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import it.evrinex.raiplaysound.player_mobile.R

class MediaControllerAODFragmentDirections private constructor() {
  companion object {
    fun actionMediaControllerAODFragmentToCarModeAODFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mediaControllerAODFragment_to_carModeAODFragment)
  }
}
