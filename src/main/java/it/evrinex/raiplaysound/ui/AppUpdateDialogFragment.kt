/*
 * Shows a full-screen dialog that offers an app update, built from a store URL, a message and a
 * force flag. newInstance packs these into the fragment arguments, and onCreate reads them back.
 * The host context must implement OnAppUpdateDialogFragmentListener, or onAttach throws. The
 * listener receives updateApp from the update button, and closeDialog from the close button or a
 * cancel. When the update is forced, the close button is hidden and the dialog cannot be
 * cancelled, so the update button is the only control left.
 */
package it.evrinex.raiplaysound.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import it.evrinex.raiplaysound.R
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.databinding.FragmentAppUpdateDialogBinding

class AppUpdateDialogFragment : DialogFragment(){
    interface OnAppUpdateDialogFragmentListener {
        fun closeDialog()
        fun updateApp(storeUrl: String)
    }

    companion object {
        @JvmStatic
        fun newInstance(storeUrl: String, message: String, forceUpdate: Boolean): AppUpdateDialogFragment {
            val fragment = AppUpdateDialogFragment()
            val args = Bundle()
            // These keys must match the ones read back in onCreate; a mismatch would silently
            // leave the defaults in place.
            args.putString("STORE", storeUrl)
            args.putString("MESSAGE", message)
            args.putBoolean("FORCE_UPDATE", forceUpdate)
            fragment.arguments = args
            return fragment
        }
        const val TAG = "AppUpdateDialogFragment"
    }

    private lateinit var binding: FragmentAppUpdateDialogBinding
    private var listener: OnAppUpdateDialogFragmentListener? = null
    private var storeUrl : String = ""
    private var message : String = ""
    private var forceUpdate : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The default covers both a missing key and a stored null, so the non-null assertion
            // holds even when arguments lack these entries.
            storeUrl = it.getString("STORE","")!!
            message = it.getString("MESSAGE","")!!
            forceUpdate = it.getBoolean("FORCE_UPDATE",false)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAppUpdateDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.messageTextView.text = message
        // Button labels come from the remote configuration's messages map when it has the key,
        // otherwise from the bundled string resources.
        binding.closeButton.text = RaiPlaySoundConfiguration.config?.messages?.get("noUpdateButton") ?: resources.getString(R.string.version_update_later)
        binding.updateButton.text = RaiPlaySoundConfiguration.config?.messages?.get("updateButton") ?: resources.getString(R.string.version_update_ok)

        if(forceUpdate) {
            binding.closeButton.visibility = View.GONE
            // With no close button and cancelling disabled, back presses and outside taps do
            // nothing, so onCancel and closeDialog are never reached in forced mode.
            isCancelable = false
        } else {
            binding.closeButton.setOnClickListener {
                listener?.closeDialog()
                dismiss()
            }
            isCancelable = true
        }
        binding.updateButton.setOnClickListener {
            // The update button does not dismiss the dialog, so it stays on screen after the
            // listener is told to open the store.
            listener?.updateApp(storeUrl)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel from a back press or an outside tap is reported to the listener just like the
        // close button.
        listener?.closeDialog()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists by then; it overrides the default
        // wrap-size dialog so the layout fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnAppUpdateDialogFragmentListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnAppUpdateDialogFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that clicks arriving after detach do not call into a host that is no longer
        // attached.
        listener = null
    }
}
