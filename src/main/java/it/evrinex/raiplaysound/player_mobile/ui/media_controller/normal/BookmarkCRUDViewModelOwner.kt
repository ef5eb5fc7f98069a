/*
 * Supplies a Koin ViewModelOwner backed by the host activity, so the bookmark view model is
 * activity-scoped.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class BookmarkCRUDViewModelOwner(
	private val fragment: Fragment
) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        // requireActivity throws if the fragment is not attached, so call this only after
        // attachment.
        return ViewModelOwner.from(
            fragment.requireActivity(),
            fragment.requireActivity()
        )
    }
}
