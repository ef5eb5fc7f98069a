/*
 * Supplies a Koin ViewModelOwner backed by the fragment itself, so the services view model is
 * scoped to this fragment.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class ServicesViewModelOwner(
	private val fragment: Fragment
) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        // Works without requireActivity, so no attachment check applies here.
        return ViewModelOwner.from(
            fragment,
            fragment
        )
    }
}
