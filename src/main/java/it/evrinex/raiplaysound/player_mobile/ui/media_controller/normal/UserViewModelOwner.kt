/*
 * Supplies a Koin ViewModelOwner backed by the host activity, so the user view model is
 * activity-scoped.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class UserViewModelOwner(
	private val fragment: Fragment
) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        // requireActivity throws if the fragment is not attached when this runs.
        return ViewModelOwner.from(
            fragment.requireActivity(),
            fragment.requireActivity()
        )
    }
}
