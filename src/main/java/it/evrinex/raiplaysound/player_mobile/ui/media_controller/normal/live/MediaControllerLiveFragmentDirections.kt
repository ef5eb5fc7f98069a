/*
 * Exposes the single navigation action from the live media controller screen to the car-mode live
 * screen, which carries no arguments.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.live

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import it.evrinex.raiplaysound.player_mobile.R

class MediaControllerLiveFragmentDirections private constructor() {
  companion object {
    public fun actionMediaControllerLiveFragmentToCarModeLiveFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mediaControllerLiveFragment_to_carModeLiveFragment)
  }
}
