/*
 * Supplies a Koin ViewModelOwner backed by the host activity, so the playback view model outlives
 * this fragment.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class MediaPlaybackViewModelOwner(
	private val fragment: Fragment
) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        // Fails with requireActivity's exception if the fragment is detached when invoked.
        return ViewModelOwner.from(
            fragment.requireActivity(),
            fragment.requireActivity()
        )
    }
}
