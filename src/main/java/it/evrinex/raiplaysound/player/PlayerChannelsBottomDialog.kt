/*
 * Bottom sheet that lists player channels inside its own navigation graph. showDialog attaches the
 * argument bundle and shows the sheet. startFlow turns the CHANNEL_NAME argument into the start
 * arguments for that graph. onAttach takes the Wi-Fi warning listener from the parent fragment,
 * and getWarningListener hands it on to the list fragment's callbacks.
 */
package it.evrinex.raiplaysound.player

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.player.fragments.PlayerChannelListFragment
import it.evrinex.raiplaysound.player.fragments.PlayerChannelListFragmentArgs
import it.evrinex.raiplaysound.playlist.PlaylistBottomDialog
import it.evrinex.raiplaysound.setting.warningwifi.SettingWarningWifiBottomDialog

class PlayerChannelsBottomDialog : PlaylistBottomDialog(), PlayerChannelListFragment.PlayerChannelListListener {

    override fun startFlow() {
        // requireArguments throws if showDialog was given null args, and a missing key falls back
        // to an empty channel name.
        val channel = requireArguments().getString(CHANNEL_NAME, "")
        val bundle = PlayerChannelListFragmentArgs(channel).toBundle()
        val host = NavHostFragment.create(R.navigation.player_channel_nav, bundle)
        // The host is stored in the navHostFragment field inherited from PlaylistBottomDialog, not
        // added to the view here.
        this.navHostFragment = host
    }

    private lateinit var settingBottomDialogListener: SettingWarningWifiBottomDialog.SettingBottomDialogListener
    companion object {
        private const val TAG = "PlayerChannelsBottomDialog"
        const val CHANNEL_NAME = "CHANNEL_NAME"
        fun showDialog(fragmentManager: FragmentManager, args: Bundle?) {
            val bottomSheetDialog = PlayerChannelsBottomDialog()
            bottomSheetDialog.arguments = args
            bottomSheetDialog.show(fragmentManager, TAG)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A null parentFragment fails the type check as well, so showing this sheet from an
        // activity's manager throws.
        parentFragment.let {
            if (it is SettingWarningWifiBottomDialog.SettingBottomDialogListener) {
                settingBottomDialogListener = it
            } else {
                throw IllegalArgumentException("Fragment must be implements SettingWarningWifiBottomDialog.SettingBottomDialogListener")
            }
        }
    }

    /**
     * This returns the lateinit field, so calling it before onAttach throws
     * UninitializedPropertyAccessException.
     */
    override fun getWarningListener(): SettingWarningWifiBottomDialog.SettingBottomDialogListener {
        return settingBottomDialogListener
    }

    override fun dismissDialog() {
        dismiss()
    }

}
