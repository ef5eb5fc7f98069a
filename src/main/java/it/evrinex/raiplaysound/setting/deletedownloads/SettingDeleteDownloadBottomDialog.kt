/*
 * Shows a bottom sheet that asks whether to delete all downloads, hosts its content in a
 * navigation graph and relays the answer to the caller. showDialog creates the sheet and stores
 * the caller's listener. The hosted DeleteDownloadFragment finds this sheet as its grandparent
 * fragment and calls back here. A confirm is forwarded to the listener before the sheet closes.
 */
package it.evrinex.raiplaysound.setting.deletedownloads

import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.playlist.PlaylistBottomDialog
import it.evrinex.raiplaysound.setting.deletedownloads.fragment.DeleteDownloadFragment

/**
 * Show a bottom sheet with delete download message
 *
 * Has a navhost to display different dialog type
 *
 */
class SettingDeleteDownloadBottomDialog : PlaylistBottomDialog(),
    DeleteDownloadFragment.DeleteDownloadListener {

    interface SettingBottomDialogListener {
        fun onClickDelete()
    }

    private var listener: SettingBottomDialogListener? = null

    override fun startFlow() {
        // Builds a NavHostFragment for the delete-download graph with no start arguments and hands
        // it to the base sheet to display.
        val navFragment = NavHostFragment.create(R.navigation.setting_delete_download_nav)
        setNavHostFragment(navFragment)
    }

    companion object {
        private val TAG = "SettingBottomDialog"

        fun showDialog(
            fragmenManager: FragmentManager,
            settingBottomDialogListener: SettingBottomDialogListener
        ) {
            val settingBottomDialog = SettingDeleteDownloadBottomDialog()
            // The listener is set directly on the instance rather than passed through arguments.
            settingBottomDialog.listener = settingBottomDialogListener
            settingBottomDialog.show(fragmenManager, TAG)


        }
    }

    override fun deleteAllDownload() {
        // The listener is notified first, then the sheet is dismissed; with a null listener the
        // sheet just closes.
        listener?.onClickDelete()
        dismiss()
    }

    override fun dismissDialog() {
        dismiss()
    }
}
