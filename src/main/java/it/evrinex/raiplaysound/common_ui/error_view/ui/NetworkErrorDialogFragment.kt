/*
 * Shows a full-screen dialog with a no-connection image, an error message, a retry button and a
 * button that leads toward offline downloads. newInstance stores the three texts in the arguments
 * Bundle, onCreate copies them into fields, and onCreateView binds them to the layout and wires
 * the buttons. The owner supplies click handling through setRetryListener and
 * setNavigationListener. Every listener call goes through a safe call, so without listeners the
 * buttons do nothing beyond what the dialog does itself.
 */
package it.evrinex.raiplaysound.common_ui.error_view.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import it.evrinex.raiplaysound.common_ui.R
import it.evrinex.raiplaysound.common_ui.databinding.FragmentErrorDialogBinding
import it.evrinex.raiplaysound.common_ui.error_view.interfaces.ErrorRetryListener
import it.evrinex.raiplaysound.common_ui.ext.requestFocusForAccessibility

class NetworkErrorDialogFragment : DialogFragment() {

    private lateinit var binding: FragmentErrorDialogBinding
    private var retryListener: ErrorRetryListener? = null
    /**
     * Texts stay empty strings when the fragment has no arguments or a key is absent.
     */
    private var errorMessage = ""
    private var primaryButtonText = ""
    private var secondaryButtonText = ""
    private var navigationListener: NetworkErrorDialogFragmentNavigationListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The "" default applies when a key is missing; a null arguments Bundle skips this
            // block and leaves all three fields empty.
            errorMessage = it.getString(ERROR_MESSAGE, "")
            primaryButtonText = it.getString(PRIMARY_BUTTON_TEXT, "")
            secondaryButtonText = it.getString(SECONDARY_BUTTON_TEXT, "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is first assigned here, so nothing may touch it before onCreateView runs.
        binding = FragmentErrorDialogBinding.inflate(inflater, container, false)
        with(binding) {
            // Display requested error message and image
            errorItemImage.setImageResource(R.drawable.no_connection_error)
            errorItemImage.contentDescription = errorMessage
            errorMessageTextView.text = errorMessage
            // Hands all three texts to requestFocusForAccessibility on the root view.
            binding.root.requestFocusForAccessibility(errorMessage, primaryButtonText, secondaryButtonText)
            // Handle button click
            primaryButton.setText(primaryButtonText)
            primaryButton.contentDescription = primaryButtonText
            primaryButton.setOnClickListener {
                // Dismissing before calling retry closes the dialog whatever the listener does.
                // With no retry listener set, the click only closes the dialog.
                dismiss()
                retryListener?.retry()
            }

            // The secondary button is always made visible. Its click does not dismiss the dialog,
            // so closing after it is left to the navigation listener.
            secondaryButton.visibility = View.VISIBLE
            secondaryButton.setText(secondaryButtonText)
            secondaryButton.contentDescription = secondaryButtonText
            secondaryButton.setOnClickListener {
                navigationListener?.goToOfflineDownload()
            }
        }
        return binding.root
    }

    /**
     * Runs when the dialog is cancelled, for example by back press. It does not run on the
     * dismiss() from the primary button, so closeDialog is not called after a retry.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        navigationListener?.closeDialog()
    }

    override fun onStart() {
        super.onStart()

        // safety check
        dialog?.window?.apply {
            // MATCH_PARENT on both axes stretches the dialog window to the full screen.
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            setLayout(width, height)
        }
    }

    fun setRetryListener(errorRetryListener: ErrorRetryListener) {
        this.retryListener = errorRetryListener
    }

    fun setNavigationListener(networkErrorDialogFragmentNavigationListener: NetworkErrorDialogFragmentNavigationListener) {
        this.navigationListener = networkErrorDialogFragmentNavigationListener
    }

    companion object {
        const val TAG = "ErrorDialogFragment"
        /**
         * These keys are shared by newInstance, which writes them, and onCreate, which reads them.
         */
        private const val ERROR_MESSAGE = "ERROR_MESSAGE"
        private const val PRIMARY_BUTTON_TEXT = "PRIMARY_BUTTON_TEXT"
        private const val SECONDARY_BUTTON_TEXT = "SECONDARY_BUTTON_TEXT"

        @JvmStatic
        fun newInstance(
            errorMessage: String,
            primaryButtonText: String,
            secondaryButtonText: String
        ): NetworkErrorDialogFragment {
            return NetworkErrorDialogFragment().apply {
                // The arguments are set before the fragment is shown, so they are available when
                // onCreate runs.
                arguments = Bundle().apply {
                    putString(ERROR_MESSAGE, errorMessage)
                    putString(PRIMARY_BUTTON_TEXT, primaryButtonText)
                    putString(SECONDARY_BUTTON_TEXT, secondaryButtonText)
                }
            }
        }
    }

    /**
     * goToOfflineDownload is called by the secondary button, and closeDialog is called on cancel.
     */
    interface NetworkErrorDialogFragmentNavigationListener {
        fun goToOfflineDownload()
        fun closeDialog()
    }
}
