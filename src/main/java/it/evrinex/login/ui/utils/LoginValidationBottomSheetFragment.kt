/*
 * Shows login or registration errors in a bottom sheet. The message is either a fixed text chosen
 * by a LoginMsgType or a title and message passed from an SSO flow. Each of the two companion
 * entry points fills the arguments bundle and shows the sheet, and onViewCreated reads the bundle
 * back to decide which texts and buttons appear. The host is kept from onAttach to onDetach when
 * it implements AccessViewPagerInterface, so the sign-in button can ask it to move to sign-in.
 * Both entry points use one tag, so a call while a sheet with that tag is registered shows
 * nothing.
 */
package it.evrinex.login.ui.utils

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.evrinex.login.R
import it.evrinex.login.databinding.DialogLoginValidationBinding
import kotlin.text.isBlank

class LoginValidationBottomSheetFragment : BottomSheetDialogFragment(),
    View.OnClickListener {

    private lateinit var binding: DialogLoginValidationBinding
    /**
     * Stays null when the host does not implement the interface, and then the sign-in button only
     * dismisses.
     */
    private var accessViewPagerInterface: AccessViewPagerInterface? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogLoginValidationBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.apply {
            // -----------        Normal Error        -----------
            val typeLogin = getSerializable(ARGS_MSG_TYPE) as? LoginMsgType

            // -----------        SSO Error        -----------
            val messageSSO = getString(ARGS_MESSAGE_SSO) ?: ""
            // A null title falls back to the generic alert title, and to an empty string when no
            // context is attached.
            val titleSSO = getString(ARGS_TITLE_SSO) ?: (context?.getString(
                R.string.dialog_alert_title
            ) ?: "")

            var msgType = typeLogin
            // Only a non-blank SSO message with no type reaches the SSO branch. For example, a
            // blank message with no type becomes GENERIC_ERROR.
            if (messageSSO.isBlank() && msgType == null) {
                msgType = LoginMsgType.GENERIC_ERROR
            }

            // SSO branch: the texts go through setHtmlText, and only a cancel button remains.
            if (msgType == null) {
                binding.txtLoginValidatorTitle.setHtmlText(titleSSO)
                binding.txtLoginValidatorDesc.setHtmlText(messageSSO)
                binding.btnRetry.text = resources.getString(R.string.label_cancel)
                binding.btnSignin.visibility = View.GONE
            } else {
                binding.txtLoginValidatorTitle.text = resources.getString(R.string.dialog_alert_title)
                // Only USER_NOT_EXISTS keeps the sign-in button and relabels retry as cancel. The
                // other types hide sign-in and keep the layout's retry text.
                when (msgType) {
                    LoginMsgType.GENERIC_ERROR -> {
                        binding.btnSignin.visibility = View.GONE
                        binding.txtLoginValidatorDesc.text =
                            resources.getString(R.string.login_social_msg_error)
                    }
                    LoginMsgType.NEED_ACTIVATION -> {
                        binding.btnSignin.visibility = View.GONE
                        binding.txtLoginValidatorDesc.text =
                            resources.getString(R.string.login_social_msg_error_activation)
                    }
                    LoginMsgType.USER_ALREADY_EXISTS -> {
                        binding.btnSignin.visibility = View.GONE
                        binding.txtLoginValidatorDesc.text =
                            resources.getString(R.string.registration_msg_already_exist)
                    }
                    LoginMsgType.USER_NOT_EXISTS -> {
                        binding.btnRetry.text = resources.getString(R.string.label_cancel)
                        binding.txtLoginValidatorDesc.text =
                            resources.getString(R.string.dialog_login_message)
                    }
                }
            }
        }

        binding.btnSignin.setOnClickListener(this)
        binding.btnRetry.setOnClickListener(this)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? leaves the field null instead of throwing when the host does not implement the
        // interface.
        accessViewPagerInterface = context as? AccessViewPagerInterface
    }

    override fun onDetach() {
        super.onDetach()
        accessViewPagerInterface = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_signin -> {
                dismiss()
                // Sign-in dismisses the sheet and then asks the host, if any, to switch to the
                // sign-in page.
                accessViewPagerInterface?.goToSignIn()
            }
            R.id.btn_retry -> dismiss()
        }
    }

    interface AccessViewPagerInterface {
        fun goToSignIn()
    }

    companion object {
        private const val TAG = "LoginValidationBottomSheetFragment"

        private const val ARGS_MSG_TYPE = "MSG_TYPE"
        private const val ARGS_MESSAGE_SSO = "MESSAGE_SSO"
        private const val ARGS_TITLE_SSO = "TITLE_SSO"

        /**
         * The type is stored as a Serializable and read back with a cast in onViewCreated.
         */
        fun showErrorLogin(loginMsgType: LoginMsgType, fm: FragmentManager) {
            val bottomSheetFragment = LoginValidationBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARGS_MSG_TYPE, loginMsgType)
                }
            }

            if (fm.findFragmentByTag(TAG) == null) {
                bottomSheetFragment.show(fm, TAG)
            }
        }

        /**
         * title may be null, and the sheet then shows the default alert title.
         */
        fun showErrorLoginSSO(title: String?, message: String, fm: FragmentManager) {
            val bottomSheetFragment = LoginValidationBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_TITLE_SSO, title)
                    putString(ARGS_MESSAGE_SSO, message)
                }
            }

            if (fm.findFragmentByTag(TAG) == null) {
                bottomSheetFragment.show(fm, TAG)
            }
        }

    }
}
