/*
 * Hosts a two-page login and registration pager that cannot be swiped, and opens it on the page
 * chosen by the launching intent. It also listens to its fragments and bottom sheets. Those
 * fragments call back into it to switch pages, open links or dialogs, show or hide the loading
 * overlay, and finish with RESULT_OK or RESULT_CANCELED. A successful login is not finished
 * directly: it goes through the view model, whose banner LiveData either shows the
 * profiled-advertising sheet or closes the activity. Sign-in data passed on from login is stored
 * in the adapter, which reads it only when it creates the registration page.
 */
package it.evrinex.login.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import it.evrinex.login.R
import it.evrinex.login.databinding.ActivityAccessBinding
import it.evrinex.login.presentation.AdvProfiledViewModel
import it.evrinex.login.ui.login.LoginFragment
import it.evrinex.login.ui.login.LostPasswordDialogFragment
import it.evrinex.login.ui.signin.ResendEmailDialogFragment
import it.evrinex.login.ui.signin.SignInFragment
import it.evrinex.login.ui.utils.GenericWhiteBottomSheetFragment
import it.evrinex.login.ui.utils.LoginValidationBottomSheetFragment
import it.evrinex.login.ui.utils.ProfiledAdvBottomSheetFragment
import it.evrinex.login.ui.utils.isBrowserInstalled
import it.evrinex.login.ui.utils.removeUrlPrefix

import org.koin.androidx.viewmodel.ext.android.viewModel

class AccessActivity : AppCompatActivity(), LoginValidationBottomSheetFragment.AccessViewPagerInterface,
    SignInFragment.SignInFragmentListener, LoginFragment.LoginFragmentListener,
    ProfiledAdvBottomSheetFragment.ProfiledAdvBottomSheetInterface {

    private val advProfiledViewModel: AdvProfiledViewModel by viewModel()

    private lateinit var binding: ActivityAccessBinding
    private var accessAdapter: AccessAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null



    companion object {
        const val TAG = "AccessActivity"
        private const val FRAGMENT_TYPE = "FRAGMENT_TYPE"
        const val ARGS_SIGNIN_EMAIL = "ARGS_SIGNIN_EMAIL"
        const val ARGS_SIGNIN_NAME = "ARGS_SIGNIN_NAME"
        const val ARGS_SIGNIN_SURNAME = "ARGS_SIGNIN_SURNAME"
        const val ARGS_SIGNIN_SOCIAL_ID = "ARGS_SIGNIN_SOCIAL_ID"
        const val ARGS_SIGNIN_LOGIN_PROVIDER = "ARGS_SIGNIN_LOGIN_PROVIDER"
        const val RESULT_CODE = "RESULT_CODE"

        /**
         * Only the enum name is stored, so setViews compares strings: a missing extra or any value
         * other than LOGIN opens the registration page.
         */
        fun newInstance(context: Context, fragmentType: FragmentType): Intent {
            val intent = Intent(context, AccessActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE, fragmentType.name)
            return intent
        }

        enum class FragmentType {
            LOGIN,
            REGISTRATION
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setViews()
        // True shows the profiled-advertising sheet with the view model's message, and that
        // sheet's close callback finishes later. False finishes at once as a successful login.
        advProfiledViewModel.observeShowBannerLiveData(this) {
            if (it) {
                ProfiledAdvBottomSheetFragment.showProfiledAdvBanner(
                    advProfiledViewModel.getBannerMessage(),
                    supportFragmentManager
                )
            } else {
                closeActivityOnLoginSuccess()
            }
        }

    }

    private fun setViews() {
        // Swipes are off, so pages change only through the tabs or the goToSignIn callbacks.
        binding.vpAccess.isUserInputEnabled = false
        accessAdapter = AccessAdapter(this)
        binding.vpAccess.adapter = accessAdapter
        // Tab titles use the same string array whose size the adapter takes as its page count, so
        // every position indexes a valid title.
        tabLayoutMediator = TabLayoutMediator(
            binding.tabAccess, binding.vpAccess
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = resources.getStringArray(R.array.tab_access)[position]
        }


        val fragmentTypeString = intent.getStringExtra(FRAGMENT_TYPE)
        val itemPosition = when (fragmentTypeString) {
            FragmentType.LOGIN.name -> 0
            else -> 1
        }
        // Passing false skips the scroll animation, so the activity appears already on the chosen
        // page.
        binding.vpAccess.setCurrentItem(itemPosition, false)
        binding.closeButton.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }


    /**
     * The mediator is attached here and detached in onPause, so the tabs are linked to the pager
     * only while the activity is in the foreground.
     */
    override fun onResume() {
        tabLayoutMediator?.attach()
        super.onResume()
    }

    override fun onPause() {
        tabLayoutMediator?.detach()
        super.onPause()
    }

    override fun goToSignIn() {
        // Index 1 is the registration page in AccessAdapter.
        binding.vpAccess.currentItem = 1
    }

    /**
     * An empty URL shows a generic error toast. Otherwise the URL opens in a browser when one is
     * installed, or a bottom sheet shows the URL without its prefix.
     */
    override fun openWebPage(url: String) {
        if (url.isNotEmpty()) {
            val isBrowserInstalled = applicationContext.isBrowserInstalled(url)
            if (isBrowserInstalled) {
                val webpage: Uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, webpage).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            } else {
                val dialog = GenericWhiteBottomSheetFragment.getInstance(
                    getString(R.string.dialog_alert_title),
                    getString(R.string.dialog_browser_validator, url.removeUrlPrefix()),
                    getString(R.string.dialog_alert_button)
                )
                dialog.show(supportFragmentManager, dialog.tag)
            }
        } else {
            Toast.makeText(
                this@AccessActivity, getString(R.string.error_generic), Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun openResendMail() {
        ResendEmailDialogFragment.getInstance(supportFragmentManager)
    }

    /**
     * The adapter reads the bundle only in createFragment, so it reaches a registration fragment
     * only if that page is created after this call.
     */
    override fun goToSignIn(bundle: Bundle) {
        binding.vpAccess.currentItem = 1
        accessAdapter?.setSignInBundle(bundle)
    }

    override fun signInSuccess() {
        setResult(RESULT_OK)
        finish()
        overridePendingTransition(0, R.anim.slide_out_down)
    }

    /**
     * The activity does not finish here. The observer set up in onCreate decides between showing
     * the banner and closing.
     */
    override fun onLoginSuccess() {
        advProfiledViewModel.checkPubblicitaProfilataIsAccepted(false)
    }

    /**
     * Shared success exit for both banner outcomes: it sets RESULT_OK and finishes with the
     * slide-down animation.
     */
    private fun closeActivityOnLoginSuccess() {
        setResult(RESULT_OK)
        finish()
        overridePendingTransition(0, R.anim.slide_out_down)
    }

    override fun onLoginCancelled() {
        setResult(RESULT_CANCELED)
        finish()
        overridePendingTransition(0, R.anim.slide_out_down)
    }

    override fun openLostPassword() {
        LostPasswordDialogFragment.getInstance(supportFragmentManager)
    }

    override fun onLoading(show: Boolean) {
        binding.loadingLayer.isVisible = show
    }

    /**
     * Called by the advertising sheet when it closes, which ends the flow as a successful login.
     */
    override fun closeProfiledAdvBanner() {
        closeActivityOnLoginSuccess()
    }

    /**
     * This only forwards the choice to the view model and leaves the activity open.
     */
    override fun saveUserConsent(consent: Boolean) {
        advProfiledViewModel.saveUserConsent(consent)
    }

    /**
     * Back cancels the same way the close button does, adds the slide-down animation, and does not
     * call super.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
        overridePendingTransition(0, R.anim.slide_out_down)
    }
}
