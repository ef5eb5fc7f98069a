/*
 * Bottom sheet that shows one channel's schedule for a day in its own navigation graph.
 * buildBundle stores the channel id and day under private keys. showDialog takes that bundle plus
 * a PlayerPalinsestoListener. The list fragment reports taps back to this dialog, which forwards
 * plays and reminders to that listener and shows a toast for the reminder state.
 */
package it.evrinex.raiplaysound.player

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI
import it.evrinex.raiplaysound.core.presentation.model.FutureEventUI
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.player.fragments.PlayerPalinsestoListFragment
import it.evrinex.raiplaysound.player.fragments.PlayerPalinsestoListFragmentArgs
import it.evrinex.raiplaysound.playlist.PlaylistBottomDialog

class PlayerPalinsestoBottomDialog : PlaylistBottomDialog(), PlayerPalinsestoListFragment.PlayerPalinsestoListener {

    override fun startFlow() {
        val channelId = requireArguments().getString(CHANNEL, "")
        // Both values default to an empty string when the bundle lacks them.
        val day = requireArguments().getString(DAY, "")
        val bundle = PlayerPalinsestoListFragmentArgs(
            channelId, day
        ).toBundle()
        val host = NavHostFragment.create(it.evrinex.raiplaysound.dialog.R.navigation.player_live_palinsesto_nav, bundle)
        this.navHostFragment = host
    }

    /**
     * Only showDialog sets this, so an instance created any other way leaves it null and skips
     * forwarding.
     */
    private var listener: PlayerPalinsestoListener? = null
    interface PlayerPalinsestoListener {
        fun play(abstractEventUI: AbstractEventUI)
        fun rememberMe(futureEventUI: FutureEventUI)
    }

    companion object {
        private const val TAG = "PlayerPalinsestoBottomDialog"
        /**
         * The stored key is "CHANNELID". The keys are private, so arguments should come from
         * buildBundle.
         */
        private const val CHANNEL = "CHANNELID"
        private const val DAY = "DAY"

        fun showDialog(fragmenManager: FragmentManager, args: Bundle, bottomDialogListener: PlayerPalinsestoListener) {
            val bottomSheetDialog = PlayerPalinsestoBottomDialog()
            bottomSheetDialog.arguments = args
            bottomSheetDialog.listener = bottomDialogListener
            bottomSheetDialog.show(fragmenManager, TAG)
        }


        fun buildBundle(channelId: String, day: String): Bundle {
            val bundle = Bundle()
            bundle.putString(CHANNEL, channelId)
            bundle.putString(DAY, day)
            return bundle
        }
    }

    /**
     * The listener is called first, and then the event's reminder flag, read afterwards, picks the
     * toast text.
     */
    override fun onClickRememberButton(futureEventUI: FutureEventUI) {
        listener?.rememberMe(futureEventUI)
        val text: String
        // When reminder is true the toast says notifications are active; otherwise it says they
        // are disabled.
        if (futureEventUI.reminder) {
            text = getString(R.string.notification_active)
        } else {
            text = getString(R.string.notification_disable)
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun play(abstractEventUI: AbstractEventUI) {
        // The sheet closes before the event is passed on, so the listener runs with the dialog
        // already dismissing.
        dismiss()
        listener?.play(abstractEventUI)
    }

    override fun dismissDialog() {
        dismiss()
    }

}
