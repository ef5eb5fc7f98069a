package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class NetworkChangeViewModelOwner(
	private val fragment: Fragment
) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        // Activity-scoped owner. A FragmentActivity is both store and registry owner, so it serves
        // as both.
        return ViewModelOwner.from(
            fragment.requireActivity(),
            fragment.requireActivity()
        )
    }
}
