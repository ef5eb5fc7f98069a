/*
 * Bottom sheet that shows the upcoming episodes list in its own navigation graph. Callers build
 * the arguments with buildListNextEpisodesBundle and pass them to showDialog. startFlow reads the
 * same three keys back into the start arguments for the graph. onAttach requires the parent
 * fragment to be the Wi-Fi warning listener, which setWarningListener returns to the list
 * fragment.
 */
package it.evrinex.raiplaysound.player

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import it.evrinex.raiplaysound.player.fragments.PlayerNextEpisodesListFragment
import it.evrinex.raiplaysound.player.fragments.PlayerNextEpisodesListFragmentArgs
import it.evrinex.raiplaysound.playlist.PlaylistBottomDialog
import it.evrinex.raiplaysound.setting.warningwifi.SettingWarningWifiBottomDialog

class PlayerNextEpisodeBottomDialog : PlaylistBottomDialog(), PlayerNextEpisodesListFragment.PlayerNextEpisodeListener {

    override fun startFlow() {
        // Each of the three values defaults to an empty string when its key is absent, so a bare
        // Bundle still opens the graph.
        val uniqueName = requireArguments().getString(UNIQUE_NAME, "")
        val pathId = requireArguments().getString(PATH_ID, "")
        val programPathId = requireArguments().getString(PROGRAM_PATH_ID, "")
        val bundle = PlayerNextEpisodesListFragmentArgs(
            uniqueName, pathId, programPathId
        ).toBundle()
        val host =
            NavHostFragment.create(it.evrinex.raiplaysound.dialog.R.navigation.player_aod_next_episodes_nav, bundle)
        // The base class field keeps the host, and this method does not attach it.
        this.navHostFragment = host
    }

    private lateinit var settingBottomDialogListener: SettingWarningWifiBottomDialog.SettingBottomDialogListener
    companion object {
        private const val TAG = "PlayerNextEpisodeBottomDialog"
        const val UNIQUE_NAME = "UNIQUE_NAME"
        const val PATH_ID = "PATH_ID"
        const val PROGRAM_PATH_ID = "PROGRAM_PATH_ID"
        fun showDialog(fragmentManager: FragmentManager, args: Bundle) {
            val bottomSheetDialog = PlayerNextEpisodeBottomDialog()
            bottomSheetDialog.arguments = args
            bottomSheetDialog.show(fragmentManager, TAG)
        }

        /**
         * The keys here match the ones startFlow reads, so this is the way to fill args for
         * showDialog.
         */
        fun buildListNextEpisodesBundle(uniqueName: String, pathId: String, programPathId: String): Bundle {
            val bundle = Bundle()
            bundle.putString(UNIQUE_NAME, uniqueName)
            bundle.putString(PATH_ID, pathId)
            bundle.putString(PROGRAM_PATH_ID, programPathId)
            return bundle
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If parentFragment is null or is not the listener, attaching throws before the field is
        // set.
        parentFragment.let {
            if (it is SettingWarningWifiBottomDialog.SettingBottomDialogListener) {
                settingBottomDialogListener = it
            } else {
                throw IllegalArgumentException(
                    "Fragment must be implements SettingWarningWifiBottomDialog.SettingBottomDialogListener"
                )
            }
        }
    }

    /**
     * Despite its name, this is a getter that returns the listener stored in onAttach.
     */
    override fun setWarningListener(): SettingWarningWifiBottomDialog.SettingBottomDialogListener {
        return settingBottomDialogListener
    }

    /**
     * The list fragment calls this to close the sheet.
     */
    override fun dismissSpeedDialog() {
        dismiss()
    }

}
