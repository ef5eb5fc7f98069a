/*
 * Shows a bottom sheet that warns about connection settings in one of three variants and relays
 * the chosen action to the caller. Callers build the arguments with createArguments and then call
 * showDialog, which attaches the listener and shows the sheet. startFlow turns the stored type
 * into navigation arguments for WarningWifiFragment, which calls back into this sheet through
 * WarningWifiListener.
 */
package it.evrinex.raiplaysound.setting.warningwifi

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.playlist.PlaylistBottomDialog
import it.evrinex.raiplaysound.setting.warningwifi.fragment.WarningWifiFragment
import it.evrinex.raiplaysound.setting.warningwifi.fragment.WarningWifiFragmentArgs

/**
 * Show a bottom sheet with warning message for connection mode
 *
 * Has a navhost to display different dialog type
 *
 */
class SettingWarningWifiBottomDialog : PlaylistBottomDialog(),
    WarningWifiFragment.WarningWifiListener {

    interface SettingBottomDialogListener {
        fun goToSettings()
        fun goToExternalSettings()
    }

    private var listener: SettingBottomDialogListener? = null

    override fun startFlow() {
        // A missing type defaults to a value that matches neither DIALOG_DOWNLOAD nor
        // DIALOG_NO_CONNECTION, so the fragment falls through to its streaming branch.
        val dialogType = requireArguments().getString(DIALOG_TYPE, "")
        val safeArgs = WarningWifiFragmentArgs(dialogType).toBundle()
        val navFragment =
            NavHostFragment.create(R.navigation.setting_warning_streaming_nav, safeArgs)
        setNavHostFragment(navFragment)
    }

    companion object {
        private val TAG = "SettingBottomDialog"

        // types
        const val DIALOG_TYPE = "DIALOG_TYPE"
        /**
         * The fragment never compares against DIALOG_STREAMING; this type reaches the streaming
         * layout through the fallback branch.
         */
        const val DIALOG_STREAMING = "DIALOG_STREAMING"
        const val DIALOG_DOWNLOAD = "DIALOG_DOWNLOAD"
        const val DIALOG_NO_CONNECTION = "DIALOG_NO_CONNECTION"


        fun showDialog(
            fragmentManager: FragmentManager,
            args: Bundle,
            settingBottomDialogListener: SettingBottomDialogListener
        ) {
            // If a fragment with this tag is already in the manager, the call does nothing, so
            // repeated warnings do not stack sheets. The new arguments and listener are dropped in
            // that case.
            val previousFragment =
                fragmentManager.findFragmentByTag(TAG)

            if (previousFragment == null) {
                val settingBottomDialog = SettingWarningWifiBottomDialog()
                settingBottomDialog.arguments = args
                settingBottomDialog.listener = settingBottomDialogListener
                settingBottomDialog.show(fragmentManager, TAG)
            }
        }

        fun createArguments(dialogType: String): Bundle {
            val args = Bundle()
            args.putString(DIALOG_TYPE, dialogType)
            return args
        }

    }

    override fun gotoSetting() {
        // The name differs from the SettingBottomDialogListener method it forwards to. Each action
        // notifies the listener, if there is one, and then closes the sheet.
        listener?.goToSettings()
        dismiss()
    }

    override fun goToExternalSettings() {
        listener?.goToExternalSettings()
        dismiss()
    }

    override fun dismissDialog() {
        dismiss()
    }
}
