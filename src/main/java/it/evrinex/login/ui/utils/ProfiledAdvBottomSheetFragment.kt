/*
 * Asks for profiled advertising consent in a bottom sheet that cannot be cancelled and has allow
 * and deny buttons. showProfiledAdvBanner stores the message in the arguments and shows the sheet
 * unless one with the same tag already exists. onViewCreated renders the message with setHtmlText
 * and makes its links clickable. A host implementing ProfiledAdvBottomSheetInterface receives the
 * chosen consent before dismissal, and it is told to close the banner whenever onDismiss runs.
 */
package it.evrinex.login.ui.utils

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.evrinex.login.R
import it.evrinex.login.databinding.DialogProfiledAdvBinding

class ProfiledAdvBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var binding: DialogProfiledAdvBinding
    private var profiledAdvBottomSheetInterface: ProfiledAdvBottomSheetInterface? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogProfiledAdvBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.apply {
            // A missing key gives an empty message rather than null.
            val message = getString(ARGS_MESSAGE, "")

            binding.txtProfiledAdvMessage.setHtmlText(message)
            // LinkMovementMethod makes the links inside the message respond to taps.
            binding.txtProfiledAdvMessage.movementMethod = LinkMovementMethod.getInstance()
        }

        binding.denyButton.setOnClickListener(this)
        binding.allowButton.setOnClickListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves the field null, so the buttons only
        // dismiss.
        if (context is ProfiledAdvBottomSheetInterface) {
            profiledAdvBottomSheetInterface = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        profiledAdvBottomSheetInterface = null
    }

    /**
     * This also runs after a button tap, so the host gets saveUserConsent first and then
     * closeProfiledAdvBanner.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        profiledAdvBottomSheetInterface?.closeProfiledAdvBanner()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.deny_button -> {
                profiledAdvBottomSheetInterface?.saveUserConsent(false)
                dismiss()
            }

            R.id.allow_button -> {
                profiledAdvBottomSheetInterface?.saveUserConsent(true)
                dismiss()
            }
        }
    }

    interface ProfiledAdvBottomSheetInterface {
        fun saveUserConsent(consent: Boolean)

        fun closeProfiledAdvBanner()
    }

    companion object {
        private const val TAG = "ProfiledAdvBottomSheetFragment"
        private const val ARGS_MESSAGE = "ARGS_MESSAGE"

        fun showProfiledAdvBanner(message: String, fm: FragmentManager) {
            val bottomSheetFragment = ProfiledAdvBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_MESSAGE, message)
                }
            }
            // Back presses and taps outside do not close the sheet, so it ends through one of the
            // two buttons.
            bottomSheetFragment.isCancelable = false
            if (fm.findFragmentByTag(TAG) == null) {
                bottomSheetFragment.show(fm, TAG)
            }
        }
    }
}
