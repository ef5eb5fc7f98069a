/*
 * Full-screen error page, shown as an ordinary fragment, that reuses the error dialog layout with
 * a fixed generic image and one button leading to the home page. The host context must implement
 * OnGenericErrorFragmentListener. onAttach stores the host or throws, and onDetach clears it, so a
 * click after detaching does nothing.
 */
package it.evrinex.raiplaysound.common_ui.error_view.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import it.evrinex.raiplaysound.common_ui.R
import it.evrinex.raiplaysound.common_ui.databinding.FragmentErrorDialogBinding
import it.evrinex.raiplaysound.common_ui.ext.requestFocusForAccessibility

class GenericErrorFragment : Fragment() {
    private lateinit var binding: FragmentErrorDialogBinding
    private var listener: OnGenericErrorFragmentListener? = null
    private var errorMessage: String = ""
    private var primaryButtonText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The navigation arguments (GenericErrorFragmentArgs' keys) are read where the older keys
        // are absent.
        arguments?.let {
            // Example: a bundle holding only errorMessage="Oops" returns null for ERROR_MESSAGE,
            // so the elvis falls through to "Oops". With neither key, the text is empty.
            errorMessage = it.getString(ERROR_MESSAGE) ?: it.getString(ARG_ERROR_MESSAGE, "")
            primaryButtonText = it.getString(PRIMARY_BUTTON_TEXT) ?: it.getString(ARG_PRIMARY_BUTTON_TEXT, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentErrorDialogBinding.inflate(inflater, container, false)
        binding.errorItemImage.setImageResource(R.drawable.generic_error)
        binding.errorMessageTextView.text = errorMessage

        // The secondary text is passed as empty because this page has no secondary button.
        binding.root.requestFocusForAccessibility(
            errorMessage,
            primaryButtonText,
            ""
        )

        binding.primaryButton.apply {
            text = primaryButtonText
            contentDescription = primaryButtonText
            setOnClickListener {
                listener?.backToHomePage()
            }
        }
        return binding.root
    }

    /**
     * A host that does not implement the listener makes attaching fail at once with a
     * RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnGenericErrorFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement GenericErrorFragmentNavigationListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * ERROR_MESSAGE and PRIMARY_BUTTON_TEXT are the same strings GenericErrorDialogFragment
     * writes; the camel-case pair are the fallback keys.
     */
    companion object {
        private const val ERROR_MESSAGE = "ERROR_MESSAGE"
        private const val PRIMARY_BUTTON_TEXT = "PRIMARY_BUTTON_TEXT"
        private const val ARG_ERROR_MESSAGE = "errorMessage"
        private const val ARG_PRIMARY_BUTTON_TEXT = "primaryButtonText"
    }

    interface OnGenericErrorFragmentListener {
        fun backToHomePage()
    }
}
