/*
 * Shows a full-screen dialog with a message and a continue button, configured through the
 * arguments Bundle that newInstance builds. onCreate reads the message and blocking flag, and
 * onViewCreated fills the view from them. When blocking, the button is hidden and the dialog
 * cannot be cancelled. Otherwise the button or a cancel reports to the host through
 * OnOsSupportDialogFragmentListener. The host activity must implement that interface, or onAttach
 * throws.
 */
package it.evrinex.raiplaysound.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import it.evrinex.raiplaysound.R
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.databinding.FragmentOsSupportDialogBinding

class OsSupportDialogFragment : DialogFragment() {

    private lateinit var binding: FragmentOsSupportDialogBinding

    /**
     * Stays empty when the fragment has no arguments at all.
     */
    private var message: String = ""
    private var blocking: Boolean = false
    private var listener: OnOsSupportDialogFragmentListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The fallback resource text is used only when the MESSAGE key is missing.
            message = it.getString(MESSAGE, resources.getString(R.string.no_more_update_fallback_message))
            blocking = it.getBoolean(BLOCKING)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOsSupportDialogBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.messageTextView.text = message
        // A "continueButton" label from the remote configuration takes precedence over the bundled
        // string.
        binding.continueButton.text = RaiPlaySoundConfiguration.config?.messages?.get("continueButton")
            ?: resources.getString(R.string.continue_raiplay_sound)
        if (blocking) {
            binding.continueButton.visibility = View.GONE
            // Back presses and outside taps cannot close a blocking dialog, so the user has no way
            // past it.
            isCancelable = false
        } else {
            binding.continueButton.setOnClickListener {
                // The host is notified before dismissing, so it can react while the dialog is
                // still attached.
                listener?.closeDialog()
                dismiss()
            }
            isCancelable = true
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Covers closing by back press or an outside tap, which skips the button's click handler.
        listener?.closeDialog()
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart because the dialog window exists by then, stretching it to full
        // screen.
        dialog?.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the hosting context is accepted as listener, so the dialog cannot be attached
        // elsewhere.
        listener = if (context is OnOsSupportDialogFragmentListener) {
            context
        } else {
            throw RuntimeException(
                "$context must implement OnOsSupportDialogFragmentListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to a detached host.
        listener = null
    }

    interface OnOsSupportDialogFragmentListener {
        fun closeDialog()
    }

    companion object {
        const val TAG = "AppUpdateDialogFragment"

        private const val MESSAGE = "MESSAGE"
        private const val BLOCKING = "BLOCKING"

        @JvmStatic
        fun newInstance(message: String, blocking: Boolean) =
            OsSupportDialogFragment().apply {
                val arguments = Bundle()
                arguments.putString(MESSAGE, message)
                arguments.putBoolean(BLOCKING, blocking)
                this.arguments = arguments
            }
    }
}
