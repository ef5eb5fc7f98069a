/*
 * Full-screen error dialog with a message, a primary retry button and an optional secondary
 * button. newInstance passes its texts through arguments, and onCreate reads them back. Clicks go
 * to an ErrorRetryListener and a GenericErrorDialogFragmentNavigationListener that the caller
 * supplies through the setters. Both are held only in fields, so a recreated instance has neither
 * until the setters are called again, and its buttons then do nothing beyond dismissing.
 */
package it.evrinex.raiplaysound.common_ui.error_view.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import it.evrinex.raiplaysound.common_ui.databinding.FragmentErrorDialogBinding
import it.evrinex.raiplaysound.common_ui.error_view.interfaces.ErrorRetryListener
import it.evrinex.raiplaysound.common_ui.ext.requestFocusForAccessibility

class GenericErrorDialogFragment : DialogFragment() {
    private lateinit var binding: FragmentErrorDialogBinding

    private var navigationListener: GenericErrorDialogFragmentNavigationListener? = null
    private var retryListener: ErrorRetryListener? = null

    private var errorMessage: String = ""
    private var primaryButtonText: String = ""
    private var secondaryButtonText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { it ->
            errorMessage = it.getString(ERROR_MESSAGE, "")
            primaryButtonText = it.getString(PRIMARY_BUTTON_TEXT, "")
            secondaryButtonText = it.getString(SECONDARY_BUTTON_TEXT, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentErrorDialogBinding.inflate(inflater, container, false)
        binding.errorMessageTextView.text = errorMessage

        binding.root.requestFocusForAccessibility(
            errorMessage,
            primaryButtonText,
            secondaryButtonText
        )
        binding.primaryButton.apply {
            text = primaryButtonText
            contentDescription = primaryButtonText
            setOnClickListener {
                // Dismissal comes first, then retry. With no listener set, the click only
                // dismisses.
                dismiss()
                retryListener?.retry()
            }
        }
        // The secondary button is made visible and wired only for non-blank text. Unlike the
        // primary button it does not dismiss, leaving that to backToPreviousPage.
        if (secondaryButtonText.isNotBlank()) {
            binding.secondaryButton.apply {
                visibility = View.VISIBLE
                text = secondaryButtonText
                contentDescription = secondaryButtonText
                setOnClickListener {
                    navigationListener?.backToPreviousPage()
                }
            }
        }
        return binding.root
    }

    /**
     * Runs when the dialog is cancelled, for example by the back key or a touch outside. It does
     * not run when the primary button calls dismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        navigationListener?.closeDialog()
    }

    /**
     * The window exists only once the dialog has been created, so the full-screen size is applied
     * here rather than in onCreateView.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setRetryListener(errorRetryListener: ErrorRetryListener) {
        retryListener = errorRetryListener
    }
    fun setNavigationListener(genericErrorDialogFragmentNavigationListener: GenericErrorDialogFragmentNavigationListener) {
        navigationListener = genericErrorDialogFragmentNavigationListener
    }

    companion object {
        const val TAG = "GenericErrorDialogFragment"

        private const val ERROR_MESSAGE = "ERROR_MESSAGE"
        private const val PRIMARY_BUTTON_TEXT = "PRIMARY_BUTTON_TEXT"
        private const val SECONDARY_BUTTON_TEXT = "SECONDARY_BUTTON_TEXT"

        @JvmStatic
        fun newInstance(
            errorMessage: String,
            primaryButtonText: String,
            secondaryButtonText: String
        ) =
            GenericErrorDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ERROR_MESSAGE, errorMessage)
                    putString(PRIMARY_BUTTON_TEXT, primaryButtonText)
                    putString(SECONDARY_BUTTON_TEXT, secondaryButtonText)
                }
            }
    }

    /**
     * backToPreviousPage is called from the secondary button, and closeDialog is called when the
     * dialog is cancelled.
     */
    interface GenericErrorDialogFragmentNavigationListener {
        fun backToPreviousPage()
        fun closeDialog()
    }
}
