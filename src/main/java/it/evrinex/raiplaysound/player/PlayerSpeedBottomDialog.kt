/*
 * Bottom sheet that hosts the playback speed list graph, which takes no start arguments. Speed
 * taps from PlayerSpeedListFragment go to a PlayerSpeedViewModel, and the fragment can ask the
 * sheet to close.
 */
package it.evrinex.raiplaysound.player

import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import it.evrinex.raiplaysound.player.fragments.PlayerSpeedListFragment
import it.evrinex.raiplaysound.player.viewmodel.PlayerSpeedViewModel
import it.evrinex.raiplaysound.playlist.PlaylistBottomDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlayerSpeedBottomDialog : PlaylistBottomDialog(), PlayerSpeedListFragment.PlayerSpeedListener {

    override fun startFlow() {
        val host = NavHostFragment.create(it.evrinex.raiplaysound.dialog.R.navigation.player_speed_nav)
        this.navHostFragment = host
    }

    /**
     * Koin's viewModel() delegate creates the instance lazily, scoped to this dialog, on its first
     * use.
     */
    private val playerSpeedViewModel : PlayerSpeedViewModel by viewModel()
    companion object {
        private const val TAG = "PlayerSpeedBottomDialog"

        fun showDialog(fragmenManager: FragmentManager) {
            val bottomSheetDialog = PlayerSpeedBottomDialog()
            bottomSheetDialog.show(fragmenManager, TAG)
        }
    }

    /**
     * The speed arrives as a String and is passed unchanged to the view model.
     */
    override fun onClickSpeed(speed: String) {
        playerSpeedViewModel.changeSpeed(speed)
    }

    override fun dismissSpeedDialog() {
        dismiss()
    }
}
