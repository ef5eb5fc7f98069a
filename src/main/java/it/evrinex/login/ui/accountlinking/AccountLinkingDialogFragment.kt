/*
 * Shows a dialog that lets the user link a conflicting account through one of the social providers
 * reported by the Gigya link-accounts resolver. getInstance creates the fragment, sets its
 * resolver and adds it through a transaction. onViewCreated then reads the conflicting accounts'
 * login providers and reveals a button for each one it recognizes. Each button asks the resolver
 * to link with that provider and closes the dialog.
 */
package it.evrinex.login.ui.accountlinking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.gigya.android.sdk.interruption.link.ILinkAccountsResolver
import it.evrinex.login.databinding.FragmentAccountLinkingBinding

class AccountLinkingDialogFragment : DialogFragment() {
    private lateinit var binding: FragmentAccountLinkingBinding
    var accountResolver: ILinkAccountsResolver? = null
    override fun onStart() {
        super.onStart()
        // Makes the dialog window full width with a height that fits its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside touches can't close the dialog, so the only ways out are the
        // close button or a provider button.
        isCancelable = false
        binding = FragmentAccountLinkingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a null resolver or a null provider list, no button is revealed. Provider names not
        // matched below are ignored.
        accountResolver?.getConflictingAccounts()?.let { accounts ->
            accounts.loginProviders?.forEach { value ->
                when (value) {
                    "twitter" -> linkSocial(binding.alBtnTwitter, "twitter")
                    "facebook" -> linkSocial(binding.alBtnFb, "facebook")
                    "apple" -> linkSocial(binding.alBtnApple, "apple")
                    // The Google and Huawei ids checked here are the constants below, not the
                    // plain brand names.
                    GOOGLE_PROVIDER -> linkSocial(binding.alBtnGoogle, GOOGLE_PROVIDER)
                    HUAWEI_PROVIDER -> linkSocial(binding.alBtnHuawei, HUAWEI_PROVIDER)
                }
            }
        }
        binding.alBtnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Shows the button and makes its click link with the given provider id, then dismiss with
     * state loss allowed.
     */
    private fun linkSocial(view: View?, provider: String) {
        view?.visibility = View.VISIBLE
        view?.setOnClickListener {
            accountResolver?.linkToSocial(provider)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val GOOGLE_PROVIDER = "googleplus"
        private const val HUAWEI_PROVIDER = "oidc-huawei"
        const val TAG = "AccountLinkingDialogFragment"

        /**
         * Returns nothing: it builds the dialog, sets its resolver and adds it in one step.
         * commitAllowingStateLoss lets the transaction run after the host's state is saved without
         * throwing.
         */
        fun getInstance(fm: FragmentManager, resolver: ILinkAccountsResolver?) {
            with(AccountLinkingDialogFragment()) {
                accountResolver = resolver
                fm.beginTransaction().run {
                    add(this@with, TAG)
                    commitAllowingStateLoss()
                }
            }
        }
    }
}
