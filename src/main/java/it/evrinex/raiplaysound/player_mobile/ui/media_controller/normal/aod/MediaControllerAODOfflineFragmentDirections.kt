/*
 * Supplies the navigation action from the offline audio controller screen to the car-mode playlist
 * screen. The private constructor leaves the companion factory as the way to get it.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import it.evrinex.raiplaysound.player_mobile.R

class MediaControllerAODOfflineFragmentDirections private constructor() {
    companion object {
        fun actionMediaControllerAODOfflineFragmentToCarModeAODPlaylistFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mediaControllerAODOfflineFragment_to_carModeAODPlaylistFragment)
    }
}
