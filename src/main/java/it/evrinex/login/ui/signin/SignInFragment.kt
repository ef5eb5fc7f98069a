/*
 * Drives a registration form: name, surname, email with confirmation, password with confirmation,
 * birth date, gender and consent checkboxes, plus buttons for social sign-up. Pressing the sign-in
 * button validates every field and, if all pass, sends the values to AccessViewModel.registration.
 * Social buttons call getDataFromSocial with a provider name and this fragment as the
 * GigyaListener. Results come back through two LiveData observers registered in onCreate, which
 * turn the host's loading state on or off, report success, show error sheets, or prefill the form
 * through initViewForSocialRegistration. A social prefill can also arrive in the arguments bundle,
 * which is applied when the view is built. Navigation, web pages and loading are delegated to a
 * host implementing SignInFragmentListener, and calls are skipped when the host does not implement
 * it.
 */
package it.evrinex.login.ui.signin

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.gigya.android.sdk.interruption.link.ILinkAccountsResolver
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import it.evrinex.login.R
import it.evrinex.login.databinding.FragmentSigninBinding
import it.evrinex.login.domain.model.GigyaRegistrationResponse
import it.evrinex.login.domain.model.response.Login
import it.evrinex.login.domain.model.response.Registration
import it.evrinex.login.presentation.AccessViewModel
import it.evrinex.login.presentation.gigya.GigyaListener
import it.evrinex.login.presentation.utils.LoginResult
import it.evrinex.login.presentation.utils.RegistrationResult
import it.evrinex.login.ui.accountlinking.AccountLinkingDialogFragment
import it.evrinex.login.ui.utils.LoginMsgType
import it.evrinex.login.ui.utils.LoginValidationBottomSheetFragment
import it.evrinex.login.ui.utils.getRandomPasswordString
import it.evrinex.login.ui.utils.setSocialButtonContentDescription
import it.evrinex.login.ui.utils.spanTextClickable
import it.evrinex.login.ui.utils.validate
import it.evrinex.login.ui.utils.validateAlphanumeric
import it.evrinex.login.ui.utils.validateAlphanumericWithAlertDialog
import it.evrinex.login.ui.utils.validateCheckBox
import it.evrinex.login.ui.utils.validateEmail
import it.evrinex.login.ui.utils.validateEmailPswMatch
import it.evrinex.login.utils.LoginConfiguratorHelper

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is its own click, editor-action, date-dialog and Gigya callback, so each callback
 * dispatches on the view id or result value in a single when block.
 */
class SignInFragment : Fragment(), View.OnClickListener, DateDialogBottomSheetFragment.DateDialogInterface, GigyaListener, TextView.OnEditorActionListener {


    companion object {

        /**
         * A null bundle means no prefill happens, and the password fields stay visible.
         */
        fun newInstance(bundle: Bundle?): SignInFragment{
            return SignInFragment().apply {
            // The bundle is kept in a field and in arguments. A fragment re-created by the system
            // gets it back from arguments in onCreate and keeps the social prefill.
            arguments = bundle
            bundleSignIn = bundle
            }
        }

    }

    /**
     * Assigned in onCreateView. Every later callback, including the observers and
     * onSaveInstanceState, reads it and assumes the view has been created.
     */
    private lateinit var binding: FragmentSigninBinding
    /**
     * Holds the social prefill data. Any non-null bundle runs the prefill in setSignInArgument,
     * even one with none of the expected keys.
     */
    private var bundleSignIn: Bundle? = null

    /**
     * Keeps the last popup built, so a tap while its list is showing is ignored. Every other open
     * builds a new popup.
     */
    private var genderPopupWindow: ListPopupWindow? = null
    private var signInFragmentListener: SignInFragmentListener? = null

    private val userApiHelper by inject<LoginConfiguratorHelper>()
    /**
     * The view model is resolved through Koin. Registration and social results are read from its
     * LiveData, not returned by the calls.
     */
    private val accessViewModel : AccessViewModel by viewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bundleSignIn = arguments
        // The observers are registered once per fragment instance with the fragment as owner.
        // LiveData delivers only while the fragment is at least started, and by then binding has
        // been inflated.
        accessViewModel.observeRegistrationLiveData(this, registrationObserver)
        accessViewModel.observeSocialLiveData(this, socialObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentSigninBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The saved checkbox drawable is applied before initViews installs listeners and texts.
        restoreInstanceState(savedInstanceState)
        initViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is the checkbox's view id as a string. restoreInstanceState reads it back with
        // the same key.
        outState.putBoolean(binding.signinCheckPrivacy.id.toString(), binding.signinCheckPrivacy.isChecked)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the listener null when the host does not implement the interface.
        // Every use goes through ?., so those calls then do nothing.
        signInFragmentListener = context as? SignInFragmentListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that late observer or span callbacks cannot reach a detached host.
        signInFragmentListener = null
    }

    private fun initViews() {
        // The width comes from the system resources, so it is the full display width in pixels. On
        // displays up to 1080 pixels wide, the Apple button text drops to 9 sp.
        val width = Resources.getSystem().displayMetrics.widthPixels
        if (width <= 1080) {
            binding.btnSignInApple.textSize = 9F
        }
        // Order matters here. setSpannableTexts must come before setContentDescription, which
        // reads the checkbox texts. setEditTexts must come before setSignInArgument, so the text
        // watchers are already attached when the prefill writes into the fields.
        setOnClickListeners()
        setSpannableTexts()
        setEditTexts()
        setSignInArgument()
        setContentDescription()
    }

    private fun setSignInArgument() {
        // A missing key reads as an empty string. For example, a bundle holding only
        // ARGS_SIGNIN_EMAIL locks the email field and hides its confirmation, leaves name and
        // surname editable, and still hides the password fields.
        bundleSignIn?.let { args ->
            val signInName = args.getString("ARGS_SIGNIN_NAME", "")
            val signInSurname = args.getString("ARGS_SIGNIN_SURNAME", "")
            val signInEmail = args.getString("ARGS_SIGNIN_EMAIL", "")
            val signInSocialId = args.getString("ARGS_SIGNIN_SOCIAL_ID", "")
            val signInLoginProvider = args.getString("ARGS_SIGNIN_LOGIN_PROVIDER", "")
            val signInResponse = GigyaRegistrationResponse(
                firstName = signInName,
                lastName = signInSurname,
                email = signInEmail,
                socialId = signInSocialId,
                loginProvider = signInLoginProvider
            )
            initViewForSocialRegistration(signInResponse)
            // The same response object that filled the form is also handed to the view model.
            accessViewModel.getDataFromLogin(gigyaRegistrationResponse = signInResponse)
        }
    }

    private fun setEditTexts() {
        binding.signinAutctvGender.setOnClickListener(this)
        // The end icon opens the same gender popup as tapping the field, and it also clears a
        // gender error.
        binding.inputGender.setEndIconOnClickListener {
            setGenderSelectionAction()
            if (binding.inputGender.isErrorEnabled) {
                binding.inputGender.isErrorEnabled = false
            }
        }
        binding.edtName.setOnClickListener(this)
        binding.edtSurname.setOnClickListener(this)
        binding.edtEmail.setOnClickListener(this)
        binding.edtEmailConfirm.setOnClickListener(this)
        binding.edtPwd.setOnClickListener(this)
        binding.edtPwdConfirm.setOnClickListener(this)
        // Both email fields share one watcher, which tells them apart inside emailtw.
        binding.edtEmail.addTextChangedListener(emailtw)
        binding.edtEmailConfirm.addTextChangedListener(emailtw)
        binding.edtBirth.setOnClickListener(this)
        binding.viewSuccess.btnSignSuc.setOnClickListener(this)
        binding.viewSuccess.txtSignSucEmail.setOnClickListener(this)
        binding.viewSuccess.txtSignSucHelp.setOnClickListener(this)

        // The password end icons stay hidden until pswtw sees text in their field.
        binding.inputPwd.isEndIconVisible = false
        binding.inputPwdConfirm.isEndIconVisible = false
        binding.edtPwd.addTextChangedListener(pswtw)
        binding.edtPwdConfirm.addTextChangedListener(pswtw)

        // Only checking the box swaps in the blue selector; unchecking leaves the current
        // drawable. Within this class, the red drawable is set only by restoreInstanceState.
        binding.signinCheckPrivacy.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.signinCheckPrivacy.setButtonDrawable(
                    ContextCompat.getDrawable(
                        binding.signinCheckPrivacy.context,
                        R.drawable.selector_check_blu
                    )
                )
            }
        }

        // IME action moves focus to the next field
        binding.edtName.setOnEditorActionListener(this)
        binding.edtSurname.setOnEditorActionListener(this)
        binding.edtEmail.setOnEditorActionListener(this)
        binding.edtEmailConfirm.setOnEditorActionListener(this)
        binding.edtPwd.setOnEditorActionListener(this)
        binding.edtPwdConfirm.setOnEditorActionListener(this)
    }

    /**
     * Both password fields share this watcher. It finds the edited field by comparing the hash
     * code of the edited text with each field's current text. The end icon shows only while that
     * field has text: typing "a" into edtPwd shows inputPwd's icon, and deleting it hides the icon
     * again.
     */
    private val pswtw: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (s.hashCode() == binding.edtPwd.text.hashCode()) {
                binding.inputPwd.isEndIconVisible = s!=null && s.isNotEmpty()
            } else if (s.hashCode() == binding.edtPwdConfirm.text.hashCode()) {
                binding.inputPwdConfirm.isEndIconVisible = s!=null && s.isNotEmpty()
            }
        }
    }



    /**
     * Builds the link texts for three checkboxes. Each span's position comes from indexOf of the
     * phrase within the full label, so the label string must contain each phrase string exactly.
     * Every link first calls noActionCheckBox, then asks the host to open a URL taken from
     * userApiHelper.
     */
    private fun setSpannableTexts() {
        val privacy = resources.getString(R.string.label_privacy)
        val privacyPolicy = resources.getString(R.string.label_privacy_policy)

        val spannablePrivacy = SpannableStringBuilder(privacy)

        val privacyRai: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                noActionCheckBox(widget)
                signInFragmentListener?.openWebPage(userApiHelper.getWebViewPrivacyUrl().fullUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Links are drawn in the link colour without underline. All spans below use the
                // same style.
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }

        val cookiePolicy = resources.getString(R.string.label_cookie_policy)

        val cookieRai: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                noActionCheckBox(widget)
                signInFragmentListener?.openWebPage(userApiHelper.getWebViewCookieUrl().fullUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }

        // For example, with label "Accept the privacy policy" and phrase "privacy policy", indexOf
        // gives 11 and the span covers 11 to 25. SPAN_EXCLUSIVE_EXCLUSIVE stops text inserted at
        // either edge from joining the link.
        spannablePrivacy.setSpan(
                privacyRai,
                privacy.indexOf(privacyPolicy),
                privacy.indexOf(privacyPolicy) + privacyPolicy.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        spannablePrivacy.setSpan(
                cookieRai,
                privacy.indexOf(cookiePolicy),
                privacy.indexOf(cookiePolicy) + cookiePolicy.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        with(binding.signinCheckPrivacy) {
            setText(spannablePrivacy)
            // Without LinkMovementMethod, the ClickableSpans would not receive taps.
            movementMethod = (LinkMovementMethod.getInstance())
        }


        val policy = resources.getString(R.string.label_policy)
        val policyPrivacy = resources.getString(R.string.label_privacy_policy)

        val spanClickPolicy : ClickableSpan = object : ClickableSpan(){
            override fun onClick(widget: View) {
                noActionCheckBox(widget)
                signInFragmentListener?.openWebPage(userApiHelper.getWebViewPrivacyUrl().fullUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }

        // The cookie checkbox gets a single link, added by the spanTextClickable helper, which
        // opens the same privacy URL as the privacy checkbox.
        binding.signinCheckCookie.spanTextClickable(policy, policyPrivacy, spanClickPolicy)


        val profiledAdv = resources.getString(R.string.label_profiled_adv)
        val profiledAdv1 = resources.getString(R.string.label_profiled_adv_1)
        val profiledAdv2 = resources.getString(R.string.label_profiled_adv_2)

        val spannableProfiledAdv = SpannableStringBuilder(profiledAdv)

        val profiledAdv1Rai: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                noActionCheckBox(widget)
                signInFragmentListener?.openWebPage(userApiHelper.getWebViewPrivacyUrl().fullUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }

        // The second advertising link opens a different URL from the first, from
        // getWebViewPrivacyRaiPubblicitaUrl.
        val profiledAdv2Rai: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                noActionCheckBox(widget)
                signInFragmentListener?.openWebPage(userApiHelper.getWebViewPrivacyRaiPubblicitaUrl().fullUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }
        spannableProfiledAdv.setSpan(
            profiledAdv1Rai,
            profiledAdv.indexOf(profiledAdv1),
            profiledAdv.indexOf(profiledAdv1) + profiledAdv1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableProfiledAdv.setSpan(
            profiledAdv2Rai,
            profiledAdv.indexOf(profiledAdv2),
            profiledAdv.indexOf(profiledAdv2) + profiledAdv2.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        with(binding.signinCheckProfiledAdv) {
            setText(spannableProfiledAdv)
            movementMethod = (LinkMovementMethod.getInstance())
        }
    }

    /**
     * The links sit inside CheckBox text, so a tap on a link can also toggle the box. This records
     * the checked state at the tap and writes it back in a runnable posted to the view, which runs
     * after the current touch handling. As a result, the link tap leaves the tick unchanged. Views
     * that are not CheckBoxes are left alone.
     */
    private fun noActionCheckBox(widget: View) {
        if (widget is CheckBox) {
            val wasChecked = widget.isChecked
            widget.post {
                widget.isChecked = wasChecked
            }
        }
    }

    private fun setGenderSelectionAction() {
        hideKeyboard(requireContext(), requireView())
        // A second tap while the list is on screen does nothing. It does not close the popup.
        if (genderPopupWindow?.listView != null && genderPopupWindow?.listView?.isShown!!) {
            //se aperta annulla
            return
        }
        // A fresh popup is built on each open, listing R.array.gender through the dropdown item
        // layout.
        genderPopupWindow = ListPopupWindow(requireContext())
        val gendersarr = resources.getStringArray(R.array.gender)

        val adapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.item_dropdownmenu_gender, gendersarr)
        genderPopupWindow?.setAdapter(adapter)

        genderPopupWindow?.setAnchorView(binding.signinAutctvGender)
        genderPopupWindow?.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // The anchor's right minus left is its laid-out width in pixels, so the list is exactly as
        // wide as the gender field.
        genderPopupWindow?.setWidth(binding.signinAutctvGender.right - binding.signinAutctvGender.left)
        genderPopupWindow?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                binding.signinAutctvGender.context,
                R.drawable.bkg_gender_autocompletelist
            )
        )
        genderPopupWindow?.verticalOffset =
            resources.getDimensionPixelOffset(R.dimen.login_xxxsmall_margin)
        // The chosen label is stored as the field text. At submit, onClick maps it to a gender
        // code by comparing it with string resources.
        genderPopupWindow?.setOnItemClickListener { parent, _, position, _ ->
            binding.signinAutctvGender.setText(
                parent.adapter.getItem(position) as String
            )
            genderPopupWindow?.dismiss()
        }
        genderPopupWindow?.show()
        // The popup's listView exists only after show(), so its background and the parent's
        // elevation are set afterwards.
        genderPopupWindow?.listView?.setBackground(
            ContextCompat.getDrawable(
                binding.signinAutctvGender.context,
                R.color.gray_light
            )
        )
        (genderPopupWindow?.listView?.parent as FrameLayout).elevation = 2F
    }

    private fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden for the window that the given view belongs to.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Each name value that is present is written in and its field is disabled, with the end icon
     * hidden. An empty or missing value leaves that field as it was.
     */
    private fun initViewForSocialRegistration(gigyaRegistrationResponse: GigyaRegistrationResponse?) {

        if (!gigyaRegistrationResponse?.firstName.isNullOrEmpty()) {
            binding.edtName.setText(gigyaRegistrationResponse.firstName)
            binding.edtName.isEnabled = false
            binding.inputName.isEndIconVisible = false
        }

        if (!gigyaRegistrationResponse?.lastName.isNullOrEmpty()) {
            binding.edtSurname.setText(gigyaRegistrationResponse.lastName)
            binding.edtSurname.isEnabled = false
            binding.inputSurname.isEndIconVisible = false
        }

        // Both email fields are cleared first, so an address from an earlier social result does
        // not remain when the new one has none. With an email, both fields get the same value, so
        // the match check passes while the confirmation is hidden. Without one, the field is
        // editable again and the confirmation is shown.
        binding.edtEmail.text?.clear()
        binding.edtEmailConfirm.text?.clear()
        if (!gigyaRegistrationResponse?.email.isNullOrEmpty()) {
            binding.edtEmail.setText(gigyaRegistrationResponse.email)
            binding.edtEmailConfirm.setText(gigyaRegistrationResponse.email)
            binding.edtEmail.isEnabled = false
            binding.inputEmail.isEndIconVisible = false
            binding.inputEmailConfirm.visibility = View.GONE
        } else {
            binding.edtEmail.isEnabled = true
            binding.inputEmail.isEndIconVisible = true
            binding.inputEmailConfirm.visibility = View.VISIBLE
        }

        // social registration uses a generated password and hides the password fields
        val generatePsw = getRandomPasswordString()
        // The same generated value goes into both fields, so the match check at submit passes. The
        // fields are only hidden, and their text is the password that registration sends.
        binding.edtPwd.setText(generatePsw)
        binding.edtPwdConfirm.setText(generatePsw)
        binding.inputPwd.visibility = View.GONE
        binding.inputPwdConfirm.visibility = View.GONE
    }

    private fun setOnClickListeners() {
        // availability is null only when there is no context, and then the Google button stays
        // visible and wired. Any result other than SUCCESS hides the button without a listener.
        val availability =
            context?.let { GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(it) }
        // TYPE_NULL keeps the keyboard away from the birth field. Its text is set only by
        // onDateSelected.
        binding.edtBirth.inputType = InputType.TYPE_NULL
        binding.btnSignIn.setOnClickListener(this)
        binding.btnSignInFb.setOnClickListener(this)
        binding.btnSignInTwitter.setOnClickListener(this)
        if (availability != null && availability != ConnectionResult.SUCCESS) {
            binding.btnSignInGoogle.visibility = View.GONE
        } else {
            binding.btnSignInGoogle.setOnClickListener(this)
        }
        binding.btnSignInApple.setOnClickListener(this)
        binding.btnSignInHuawei.setOnClickListener(this)
        binding.txtSignInHelp.setOnClickListener(this)
    }

    private fun setContentDescription() {
        // Each social button's description is built from its own visible label.
        binding.btnSignInFb.setSocialButtonContentDescription(binding.btnSignInFb.text.toString(), true)
        binding.btnSignInTwitter.setSocialButtonContentDescription(binding.btnSignInTwitter.text.toString(), true)
        binding.btnSignInGoogle.setSocialButtonContentDescription(binding.btnSignInGoogle.text.toString(), true)
        binding.btnSignInApple.setSocialButtonContentDescription(binding.btnSignInApple.text.toString(), true)
        binding.btnSignInHuawei.setSocialButtonContentDescription(binding.btnSignInHuawei.text.toString(), true)
        binding.btnSignIn.contentDescription = context?.resources?.getString(R.string.button_sign_in_account_content_description)
        // These descriptions embed the spanned checkbox labels, so they rely on setSpannableTexts
        // having run first.
        binding.signinCheckPrivacy.contentDescription = context?.resources?.getString(R.string.checkbox_cookie_content_description,
            binding.signinCheckPrivacy.text.toString())
        binding.signinCheckCookie.contentDescription = context?.resources?.getString(R.string.checkbox_personalizzazione_content_description,
            binding.signinCheckCookie.text.toString())
        binding.signinAutctvGender.contentDescription = context?.resources?.getString(R.string.gender_alert_required_content_description)
    }

    private fun restoreInstanceState(savedInstanceState: Bundle?) {

        // restore the privacy checkbox state
        val privacyChecked = savedInstanceState?.getBoolean(binding.signinCheckPrivacy.id.toString(), true) ?: true

        // recovery checkbox privacy
        if (privacyChecked) {
            binding.signinCheckPrivacy.setButtonDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.selector_check_blu
                )
            )
        } else {
            binding.signinCheckPrivacy.setButtonDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.bkg_check_red
                )
            )
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            // Tapping a text field clears its error. The field branches below all follow this
            // pattern.
            R.id.edt_name -> {
                binding.inputName.isErrorEnabled = false
            }

            R.id.edt_surname -> {
                binding.inputSurname.isErrorEnabled = false
            }

            R.id.edt_email -> {
                binding.inputEmail.isErrorEnabled = false
            }
            R.id.edt_email_confirm -> {
                binding.inputEmailConfirm.isErrorEnabled = false
            }

            R.id.edt_pwd -> {
                binding.inputPwd.isErrorEnabled = false
            }
            R.id.edt_pwd_confirm -> {
                binding.inputPwdConfirm.isErrorEnabled = false
            }
            R.id.signin_autctv_gender -> {
                setGenderSelectionAction()
                if (binding.inputGender.isErrorEnabled) {
                    binding.inputGender.isErrorEnabled = false
                }
            }
            R.id.edt_birth -> {
                // A dialog already registered under the tag is reused, and show runs only when it
                // is not added, so repeated taps do not stack dialogs. The fragment passes itself,
                // so the chosen date comes back through onDateSelected.
                val fragment = parentFragmentManager.findFragmentByTag("DateDialogBottomSheetFragment")
                val dialog = (fragment as DateDialogBottomSheetFragment?) ?: DateDialogBottomSheetFragment.newInstance(this)
                if(!dialog.isAdded) {
                    dialog.show(parentFragmentManager, "DateDialogBottomSheetFragment")
                }
                if (binding.inputBirth.isErrorEnabled) {
                    binding.inputBirth.isErrorEnabled = false
                }
            }
            R.id.btn_signIn -> {
                // These are two parallel lists: result i belongs to view i. The order of the adds
                // decides which invalid field is scrolled to. Every check runs even after a
                // failure, so all errors are flagged in one pass.
                val statuses = Pair(arrayListOf<Boolean>(), arrayListOf<View>())

                statuses.first.add(binding.edtName.validate(binding.inputName, getString(R.string.login_error)))
                statuses.second.add(binding.inputName)

                statuses.first.add(binding.edtSurname.validate(binding.inputSurname, getString(R.string.login_error)))
                statuses.second.add(binding.inputSurname)

                //email
                statuses.first.add(binding.edtEmail.validateEmail(binding.inputEmail, getString(R.string.login_error_email)))
                statuses.second.add(binding.inputEmail)
                val emailText = binding.edtEmail.text.toString()
                statuses.first.add(binding.edtEmailConfirm.validateEmailPswMatch(emailText, binding.inputEmailConfirm, getString(R.string.login_error_email_match)))
                statuses.second.add(binding.inputEmailConfirm)

                //password
                if(!statuses.first.contains(false)){
                    statuses.first.add(binding.edtPwd.validateAlphanumericWithAlertDialog(binding.inputPwd, userApiHelper.getLoginPolicyPassword(), parentFragmentManager))
                }else{
                    statuses.first.add(binding.edtPwd.validateAlphanumeric(binding.inputPwd, userApiHelper.getLoginPolicyPassword()))
                }
                statuses.second.add(binding.inputPwd)
                val passwText = binding.edtPwd.text.toString()
                // The confirmation is compared with the password text as it is at submit. For
                // social sign-ups, both hold the generated value.
                statuses.first.add(binding.edtPwdConfirm.validateEmailPswMatch(passwText, binding.inputPwdConfirm, getString(R.string.login_error_psw_match)))
                statuses.second.add(binding.inputPwdConfirm)

                statuses.first.add(binding.edtBirth.validate(binding.inputBirth, getString(R.string.login_error)))
                statuses.second.add(binding.inputBirth)

                statuses.first.add(binding.signinAutctvGender.validate(binding.inputGender, getString(R.string.login_error)))
                statuses.second.add(binding.inputGender)

                statuses.first.add(binding.signinCheckPrivacy.validateCheckBox())
                statuses.second.add(binding.signinCheckPrivacy)
                //check validation
                val validated = statuses.first.contains(false)

                // scroll to the first invalid field
                for(i in 0 until statuses.first.size){
                    if(statuses.first[i] == false){
                        binding.signinScrview.smoothScrollTo(0, statuses.second[i].top)
                        break
                    }
                }

                if (!validated) {
                    hideKeyboard(requireContext(), requireView())
                    val genderItem = binding.signinAutctvGender.text.toString()
                    // gender code: M, F or A for any other choice
                    val gender = when(genderItem) {
                        // The field text must match a resource string exactly to map to M or F.
                        getString(R.string.registration_gender_m) -> "M"
                        getString(R.string.registration_gender_f) -> "F"
                        else -> "A"
                    }
                    val email = binding.edtEmail.text.toString()
                    val password = binding.edtPwd.text.toString()
                    val lastName = binding.edtSurname.text.toString()
                    val firstname = binding.edtName.text.toString()
                    val birthDate = binding.edtBirth.text.toString()
                    val accepPrivacy = binding.signinCheckPrivacy.isChecked
                    // No control sets this value; it is always sent as true.
                    val acceptPersonalization = true
                    val acceptCookie = binding.signinCheckCookie.isChecked
                    val acceptProfiledAdv = binding.signinCheckProfiledAdv.isChecked
                    // The outcome is not returned here. It arrives through registrationObserver,
                    // which starts by reacting to LOADING.
                    accessViewModel.registration(
                        email,
                        password,
                        lastName,
                        firstname,
                        gender,
                        birthDate,
                        accepPrivacy,
                        acceptPersonalization,
                        acceptCookie,
                        acceptProfiledAdv
                    )
                }

            }
            R.id.btn_signIn_fb -> {
                // Each provider is named by a fixed string. The fragment goes along as
                // GigyaListener, whose callbacks are onConflictAccount and onGigyaError below.
                accessViewModel.getDataFromSocial("facebook", this)
            }
            R.id.btn_signIn_twitter -> {
                accessViewModel.getDataFromSocial("twitter", this)
            }

            R.id.btn_signIn_google -> {
                accessViewModel.getDataFromSocial("google", this)
            }
            R.id.btn_signIn_apple -> {
                accessViewModel.getDataFromSocial("apple", this)
            }
            R.id.btn_signIn_huawei -> {
                accessViewModel.getDataFromSocial("oidc-huawei", this)
            }

            // The help link on the form and the one on the success view open the same URL.
            R.id.txt_signIn_help, R.id.txt_sign_suc_help -> {
                signInFragmentListener?.openWebPage(userApiHelper.getWebViewHelpSignInUrl().fullUrl)
            }
            // The success view holding these two controls becomes visible only on
            // SUCCESS_IN_PENDING.
            R.id.btn_sign_suc -> {
                signInFragmentListener?.signInSuccess()
            }
            R.id.txt_sign_suc_email -> {
                signInFragmentListener?.openResendMail()
            }
        }
    }

    /**
     * This watcher only ever turns an error off. While the error is shown, the flag becomes "text
     * is empty". Typing "a" clears the error, and later edits cannot turn it back on. An edit that
     * leaves the field empty keeps the error.
     */
    private val emailtw: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (s.hashCode() == binding.edtEmail.text.hashCode()) {
                if (binding.inputEmail.isErrorEnabled) {
                    binding.inputEmail.isErrorEnabled = s.isNullOrEmpty()
                }
            } else if (s.hashCode() == binding.edtEmailConfirm.text.hashCode()) {
                if (binding.inputEmailConfirm.isErrorEnabled) {
                    binding.inputEmailConfirm.isErrorEnabled = s.isNullOrEmpty()
                }
            }
        }
    }

    //Gestione del ritorno del momento di inserimento della data data. Lo mappo sul formato String richiesto
    override fun onDateSelected(dayOfMonth: Int, month: Int, year: Int) {
        // The resource pattern receives day, month and year in that order, exactly as the dialog
        // passes them, with no conversion.
        val date = String.format(resources.getString(R.string.date_picker_string), dayOfMonth, month, year)
        binding.edtBirth.setText(date)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The IME action moves focus in a fixed chain: name, surname, email, email confirmation,
        // password, password confirmation. The last field hides the keyboard. Returning true
        // consumes the action; other views return false and get the default handling.
        return when (v?.id) {
            R.id.edt_name -> {
                v.clearFocus()
                binding.edtSurname.requestFocus()
                true
            }
            R.id.edt_surname -> {
                v.clearFocus()
                binding.edtEmail.requestFocus()
                true
            }
            R.id.edt_email -> {
                v.clearFocus()
                binding.edtEmailConfirm.requestFocus()
                true
            }
            R.id.edt_email_confirm -> {
                v.clearFocus()
                binding.edtPwd.requestFocus()
                true
            }
            R.id.edt_pwd -> {
                v.clearFocus()
                binding.edtPwdConfirm.requestFocus()
                true
            }
            R.id.edt_pwd_confirm -> {
                v.clearFocus()
                hideKeyboard(requireContext(), requireView())
                true
            } else -> {
                false
            }
        }
    }


    /**
     * Implemented by the hosting context and picked up in onAttach. onLoading is toggled by the
     * observers and the Gigya callbacks.
     */
    interface SignInFragmentListener {
        fun signInSuccess()
        fun onLoading(show: Boolean)
        fun openWebPage(url: String)
        fun openResendMail()
    }

    /**
     * Loading stops first, then the account-linking dialog is created on the parent fragment
     * manager with the resolver.
     */
    override fun onConflictAccount(accountsResolver: ILinkAccountsResolver) {
        signInFragmentListener?.onLoading(false)

        AccountLinkingDialogFragment.getInstance(getParentFragmentManager(), accountsResolver)

    }

    /**
     * Loading stops and a short toast reports the social failure. The form is left unchanged.
     */
    override fun onGigyaError() {
        signInFragmentListener?.onLoading(false)
        Toast.makeText(context, getString(R.string.error_logn_gigya_social), Toast.LENGTH_SHORT).show()
    }

    /**
     * Every outcome except LOADING first turns the host's loading state off. SUCCESS_AND_COMPLETED
     * hands over to the host, while SUCCESS_IN_PENDING shows the success view inside this
     * fragment.
     */
    private val registrationObserver = Observer<Pair<RegistrationResult, Registration?>> {result ->

        when(result.first){
            RegistrationResult.SUCCESS_AND_COMPLETED -> {
                signInFragmentListener?.onLoading(false)
                signInFragmentListener?.signInSuccess()
            }
            RegistrationResult.SUCCESS_IN_PENDING -> {
                signInFragmentListener?.onLoading(false)
                binding.viewSuccess.viewSigninSuccess.visibility = View.VISIBLE
            }
            RegistrationResult.ALREADY_EXIST -> {
                signInFragmentListener?.onLoading(false)
                LoginValidationBottomSheetFragment.showErrorLogin(
                    loginMsgType = LoginMsgType.USER_ALREADY_EXISTS,
                    fm = parentFragmentManager)
            }
            RegistrationResult.FAIL_WITH_MESSAGE -> {
                signInFragmentListener?.onLoading(false)
                // The title may be null, and a missing message is replaced by an empty string.
                LoginValidationBottomSheetFragment.showErrorLoginSSO(
                    title = result.second?.title,
                    message = result.second?.message?:"",
                    fm = parentFragmentManager)
            }
            RegistrationResult.FAIL -> {
                signInFragmentListener?.onLoading(false)
                LoginValidationBottomSheetFragment.showErrorLogin(
                    loginMsgType = LoginMsgType.GENERIC_ERROR,
                    fm = parentFragmentManager)
            }
            RegistrationResult.LOADING -> {
                signInFragmentListener?.onLoading(true)
            }
        }
    }

    /**
     * LOADING and SUCCESS mirror the registration observer. Both required-step results only stop
     * loading, and every other result either prefills the form or just stops loading.
     */
    private val socialObserver = Observer<Triple<LoginResult, GigyaRegistrationResponse?, Login?>> { result ->
        if(result != null){
            when (result.first) {
                LoginResult.LOADING -> {
                    signInFragmentListener?.onLoading(true)
                }
                LoginResult.SUCCESS -> {
                    signInFragmentListener?.onLoading(false)
                    signInFragmentListener?.signInSuccess()
                }
                LoginResult.COMPLETE_REGISTRATION_REQUIRED, LoginResult.ACTIVATION_REQUIRED -> {
                    signInFragmentListener?.onLoading(false)
                }
                else -> {
                    // When social data came back, the form scrolls to the name field and is
                    // prefilled with it. Without data, only the loading state is cleared.
                    if(result.second != null){
                        signInFragmentListener?.onLoading(false)
                        binding.signinScrview.smoothScrollTo(0, binding.inputName.top)
                        initViewForSocialRegistration(result.second)
                    }else{
                        signInFragmentListener?.onLoading(false)
                    }
                }
            }
        }
    }
}
