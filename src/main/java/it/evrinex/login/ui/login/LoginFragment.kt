/*
 * Login screen with an email/password form and social sign-in buttons. Taps and keyboard actions
 * go to AccessViewModel, either as login(email, password) or as getDataFromSocial(provider, this),
 * with the fragment acting as the GigyaListener. Results come back through two observers
 * registered in onCreate. They turn each LoginResult into calls on the host's
 * LoginFragmentListener or into error bottom sheets. The host activity must implement
 * LoginFragmentListener, or every navigation and loading callback is silently dropped.
 */
package it.evrinex.login.ui.login

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.gigya.android.sdk.interruption.link.ILinkAccountsResolver
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import it.evrinex.login.R
import it.evrinex.login.databinding.FragmentLoginBinding
import it.evrinex.login.domain.model.GigyaRegistrationResponse
import it.evrinex.login.domain.model.response.Login
import it.evrinex.login.presentation.AccessViewModel
import it.evrinex.login.presentation.gigya.GigyaListener
import it.evrinex.login.presentation.utils.LoginResult
import it.evrinex.login.ui.accountlinking.AccountLinkingDialogFragment
import it.evrinex.login.ui.utils.LoginMsgType
import it.evrinex.login.ui.utils.LoginValidationBottomSheetFragment
import it.evrinex.login.ui.utils.setSocialButtonContentDescription
import it.evrinex.login.ui.utils.validate
import it.evrinex.login.ui.utils.validateEmail
import it.evrinex.login.utils.LoginConfiguratorHelper

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : Fragment(), View.OnClickListener, GigyaListener,
    TextView.OnEditorActionListener {

    /**
     * Assigned in onCreateView. The text watchers and click handlers read it, so they only work
     * once the view has been created.
     */
    private lateinit var binding: FragmentLoginBinding
    /**
     * Set in onAttach and cleared in onDetach. Every use goes through ?., so events arriving while
     * it is null do nothing.
     */
    private var loginFragmentListener: LoginFragmentListener? = null

    companion object {
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    /**
     * Koin-injected and resolved on first use. Here it only supplies the help page URL.
     */
    private val userApiHelper: LoginConfiguratorHelper by inject<LoginConfiguratorHelper>()

    // Lazily obtained AccessViewModel scoped to this fragment
    private val loginViewModel : AccessViewModel by viewModel<AccessViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate, not in onViewCreated, runs this once per fragment instance
        // rather than again on every view recreation. The fragment itself is passed as the
        // lifecycle owner.
        observeLiveData()
    }

    private fun observeLiveData(){
        loginViewModel.observeLoginLiveData(this, loginObserver)
        loginViewModel.observeSocialLiveData(this, socialLoginObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentLoginBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        setContentDescription()
    }

    private fun initViews(){

        // Null when the fragment has no context. In that case the check below falls to the else
        // branch and the Google button stays visible and clickable.
        val googleServicesAvailability: Int? = context?.let {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                it
            )
        }

        binding.btnLogin.setOnClickListener(this)
        binding.btnLoginFb.setOnClickListener(this)
        binding.btnLoginTwitter.setOnClickListener(this)
        // Hidden only when a status was actually obtained and it is not SUCCESS. For example,
        // SERVICE_MISSING hides the button, while a null status keeps it.
        if (googleServicesAvailability != null && googleServicesAvailability != ConnectionResult.SUCCESS){
            binding.btnLoginGoogle.visibility = View.GONE
        }else{
            binding.btnLoginGoogle.setOnClickListener(this)
        }
        binding.btnLoginApple.setOnClickListener(this)
        binding.btnLoginHuawei.setOnClickListener(this)
        binding.txtLoginPwdLost.setOnClickListener(this)
        binding.txtLoginHelp.setOnClickListener(this)

        // Smaller text on the Apple button for narrow screens
        if (Resources.getSystem().displayMetrics.widthPixels <= 1080) {
            binding.btnLoginApple.setTextSize(9f)
        }

        // The password field's end icon starts hidden. pwdTextWatcher shows it once any text is
        // typed.
        binding.inputPwd.setEndIconVisible(false)
        binding.edtPwd.addTextChangedListener(pwdTextWatcher)
        // Tapping either field goes to onClick, which clears the email error. The editor-action
        // listener handles the keyboard's action key.
        binding.edtPwd.setOnClickListener(this)
        binding.edtPwd.setOnEditorActionListener(this)
        binding.edtEmail.setOnClickListener(this)
        binding.edtEmail.addTextChangedListener(emailTextWatcher)
        binding.edtEmail.setOnEditorActionListener(this)

    }

    private fun setContentDescription(){
        binding.btnLoginFb.setSocialButtonContentDescription(binding.btnLoginFb.text.toString())
        binding.btnLoginTwitter.setSocialButtonContentDescription(binding.btnLoginTwitter.text.toString())
        binding.btnLoginGoogle.setSocialButtonContentDescription(binding.btnLoginGoogle.text.toString())
        binding.btnLoginApple.setSocialButtonContentDescription(binding.btnLoginApple.text.toString())
        binding.btnLoginHuawei.setSocialButtonContentDescription(binding.btnLoginHuawei.text.toString())
        // Stays null if the fragment has no context at this point.
        binding.btnLogin.contentDescription = getContext()?.resources?.getString(R.string.button_log_in_account_content_description)
    }

    override fun onPause() {
        super.onPause()
        // Uses the view's window token to dismiss the soft keyboard, so it does not stay open when
        // the screen is left.
        hideKeyboard(requireContext(), requireView())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast: a host that doesn't implement the interface leaves the listener null
        // instead of throwing.
        loginFragmentListener = context as? LoginFragmentListener
    }

    override fun onDetach() {
        super.onDetach()
        loginFragmentListener = null
    }

    private val pwdTextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable counts as length 0. The icon is shown for one or more characters and
            // hidden again when the field is emptied.
            binding.inputPwd.setEndIconVisible((s?.length ?: 0) > 0)
        }
    }

    private val emailTextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Removes the email error as soon as the user edits the field. The check skips the
            // call when the error is already off.
            if (binding.inputEmail.isErrorEnabled) {
                binding.inputEmail.isErrorEnabled = false
            }
        }
    }

    /**
     * Loading is turned on only for LOADING and off for every other result. When a result is not
     * SUCCESS, a non-blank server message takes priority over the result code. For example,
     * (NO_USER, Login with a message) shows the SSO sheet with that title and message, not
     * USER_NOT_EXISTS.
     */
    private val loginObserver = Observer<Pair<LoginResult, Login?>> {
        loginFragmentListener?.onLoading(it.first == LoginResult.LOADING)
        if (it.first == LoginResult.SUCCESS){
            loginFragmentListener?.onLoginSuccess()
        }else{
            if (!it.second?.message.isNullOrBlank()) {
                // The ?: "" only satisfies the non-null parameter, because the message is known to
                // be non-blank here.
                LoginValidationBottomSheetFragment.showErrorLoginSSO(
                    it.second?.title,
                    it.second?.message ?: "",
                    parentFragmentManager
                )
            } else {
                when (it.first) {
                    LoginResult.ACTIVATION_REQUIRED -> LoginValidationBottomSheetFragment.showErrorLogin(
                        LoginMsgType.NEED_ACTIVATION,
                        parentFragmentManager
                    )
                    LoginResult.NO_USER -> LoginValidationBottomSheetFragment.showErrorLogin(
                        LoginMsgType.USER_NOT_EXISTS,
                        parentFragmentManager
                    )
                    // LOADING only drives the spinner above and shows no sheet.
                    LoginResult.LOADING -> {}
                    else -> LoginValidationBottomSheetFragment.showErrorLogin(
                        LoginMsgType.GENERIC_ERROR,
                        parentFragmentManager
                    )
                }
            }
        }
    }

    /**
     * Holds the result, the profile data returned by Gigya, and a Login that this observer never
     * reads. A null emission is ignored.
     */
    private val socialLoginObserver = Observer<Triple<LoginResult, GigyaRegistrationResponse?, Login?>> {
        it?.let {
            loginFragmentListener?.onLoading(it.first == LoginResult.LOADING)
            when(it.first){
                LoginResult.SUCCESS -> loginFragmentListener?.onLoginSuccess()
                LoginResult.FAIL -> LoginValidationBottomSheetFragment.showErrorLogin(
                    LoginMsgType.GENERIC_ERROR,
                    parentFragmentManager
                )
                // Both cases hand the social profile to the registration flow. Fields missing from
                // the response are stored as null strings, and without a listener nothing happens
                // at all.
                LoginResult.NO_USER, LoginResult.COMPLETE_REGISTRATION_REQUIRED ->
                    loginFragmentListener?.let { listener ->
                        val bundle = Bundle()
                        // The bundle keys are plain literals, so the receiving screen must read
                        // exactly these names.
                        bundle.putString("ARGS_SIGNIN_SURNAME", it.second?.lastName)
                        bundle.putString("ARGS_SIGNIN_NAME", it.second?.firstName)
                        bundle.putString("ARGS_SIGNIN_EMAIL", it.second?.email)
                        bundle.putString("ARGS_SIGNIN_SOCIAL_ID", it.second?.socialId)
                        bundle.putString("ARGS_SIGNIN_LOGIN_PROVIDER", it.second?.loginProvider)
                        listener.goToSignIn(bundle)
                    }
                LoginResult.NO_USER_DOMAIN ->
                    LoginValidationBottomSheetFragment.showErrorLogin(
                        LoginMsgType.GENERIC_ERROR,
                        parentFragmentManager
                    )
                LoginResult.ACTIVATION_REQUIRED -> LoginValidationBottomSheetFragment.showErrorLogin(
                    LoginMsgType.NEED_ACTIVATION,
                    parentFragmentManager
                )
                else -> {}
            }
        }
    }

    private fun hideKeyboard(context: Context, view: View) {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 means no special hide conditions.
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Callbacks the host must implement to receive navigation, success and loading-state events
     * from this fragment.
     */
    interface LoginFragmentListener {
        fun onLoginCancelled()
        fun onLoginSuccess()
        fun openLostPassword()
        fun openWebPage(url: String)
        fun goToSignIn(bundle: Bundle)
        fun onLoading(show: Boolean)
    }

    /**
     * Dispatches on the clicked view's id. A null view or an unknown id falls through without
     * action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_login -> {
                // The && short-circuits, so the password is checked only when the email check
                // returns true. login runs only when both checks pass.
                if (binding.edtEmail.validateEmail(
                        binding.inputEmail,
                        getString(R.string.login_error_email)
                    )
                    && binding.edtPwd.validate(
                        binding.inputPwd,
                        getString(R.string.login_error)
                    )) {
                    loginViewModel.login(binding.edtEmail.text.toString(), binding.edtPwd.text.toString())
                }
            }
            // Each button passes its provider name together with this fragment. Account conflicts
            // and Gigya errors therefore come back through onConflictAccount and onGigyaError
            // below.
            R.id.btn_login_fb -> loginViewModel.getDataFromSocial("facebook", this)
            R.id.btn_login_twitter -> loginViewModel.getDataFromSocial("twitter", this)
            R.id.btn_login_google -> loginViewModel.getDataFromSocial("google", this)
            R.id.btn_login_apple -> loginViewModel.getDataFromSocial("apple", this)
            R.id.btn_login_huawei -> loginViewModel.getDataFromSocial("oidc-huawei", this)
            R.id.txt_login_pwdLost -> loginFragmentListener?.openLostPassword()
            R.id.txt_login_help -> loginFragmentListener?.openWebPage(userApiHelper.getWebViewLoginUrl().fullUrl)
            // Tapping either field clears only the email error, not the password one.
            R.id.edt_email, R.id.edt_pwd -> binding.inputEmail.isErrorEnabled = false
        }
    }

    /**
     * Returning true consumes the action. Views other than the two fields return false so the
     * default handling still applies.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (v?.id) {
            R.id.edt_email -> {
                v.clearFocus()
                // Moves the cursor from email to password, so the keyboard's action key steps
                // through the form.
                binding.edtPwd.requestFocus()
                true
            }
            R.id.edt_pwd -> {
                // Runs the same path as tapping the login button, validation included.
                binding.btnLogin.performClick()
                true
            }
            else -> false
        }
    }

    override fun onConflictAccount(accountsResolver: ILinkAccountsResolver) {
        // Loading is switched off first, because the flow pauses here until the linking dialog
        // resolves the conflict through the given resolver.
        loginFragmentListener?.onLoading(false)
        AccountLinkingDialogFragment.getInstance(parentFragmentManager, accountsResolver)
    }

    override fun onGigyaError() {
        // Ends the loading state and shows a short toast instead of a bottom sheet.
        loginFragmentListener?.onLoading(false)
        Toast.makeText(context, getString(R.string.error_logn_gigya_social), Toast.LENGTH_SHORT).show()
    }
}
