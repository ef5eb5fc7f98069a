/*
 * Shows the login screen with email and password fields plus several social-login buttons, and
 * routes every attempt through the shared user controller. A form validation helper watches both
 * fields and calls the submit listener only once they pass its checks. Every attempt reports back
 * to one listener, which records the outcome in shared preferences. On success it refreshes user
 * data and closes the screen. On error it pops the screen and shows a login error. The fragment
 * must handle two host types, MainActivity and UserInfoActivity, and navigates differently for
 * each.
 */
package it.dorviza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.controller.UserController;
import it.dorviza.fragment.myprofile.ProfileFragment;
import it.dorviza.model.user.RegistrationData;
import it.dorviza.rest.RestClient;
import it.dorviza.util.GlideApp;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.evrinex.BaseApplication;
import it.evrinex.util.ListenerAdapter;
import it.evrinex.validation.FormValidationHelper;
import it.evrinex.webtrekksdk.WebTrekkFacade;

/**
 * Also supplies page-tracking data through onTrack, which the tracking facade calls from trackPage
 * in onViewCreated.
 */
public class LoginFragment extends Fragment implements View.OnClickListener,
        WebTrekkFacade.CustomTracker  {

    /**
     * Preference key storing whether the last login attempt succeeded: true on success, false on
     * error.
     */
    private static final String LOGINCLICK = "LoginEvent";

    public static String TAG = LoginFragment.class.getSimpleName();
    private ProgressBar progressBar;
    private TextView loginIntro;
    private EditText emailView;
    private EditText passwordView;
    private ImageView welcomeImage;

    private ProfileFragment profileFragment;

    /**
     * Stores the profile fragment in a plain field, not in the arguments.
     */
    public static LoginFragment newInstance(ProfileFragment profileFragment) {
        LoginFragment fragment = new LoginFragment();
        fragment.profileFragment = profileFragment;
        return fragment;
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_older, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each social button starts its provider's login in onClick and reports to the same
        // userControllerListener.
        view.findViewById(R.id.buttonLoginFacebook).setOnClickListener(this);
        view.findViewById(R.id.buttonLoginFacebook).setContentDescription(getString(R.string.button_facebook_voice_over));
        view.findViewById(R.id.buttonLoginGoogle).setOnClickListener(this);
        view.findViewById(R.id.buttonLoginGoogle).setContentDescription(getString(R.string.button_google_voice_over));
        view.findViewById(R.id.buttonLoginTwitter).setOnClickListener(this);
        view.findViewById(R.id.buttonLoginTwitter).setContentDescription(getString(R.string.button_twitter_voice_over));
        view.findViewById(R.id.buttonLoginApple).setOnClickListener(this);
        view.findViewById(R.id.buttonLoginApple).setContentDescription(getString(R.string.button_twitter_voice_over));
        view.findViewById(R.id.buttonLoginHuawei).setOnClickListener(this);
        view.findViewById(R.id.buttonLoginHuawei).setContentDescription(getString(R.string.button_huawei_voice_over));

        view.findViewById(R.id.textViewForgotPwd).setOnClickListener(this);
        view.findViewById(R.id.textViewRegister).setOnClickListener(this);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        loginIntro = (TextView) view.findViewById(R.id.login_intro);
        // Reads the intro text from the config held by the Singleton, so that config must already
        // be loaded before this view is created.
        loginIntro.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getLoginIntro());
        emailView = (EditText) view.findViewById(R.id.editTextEmail);
        passwordView = (EditText) view.findViewById(R.id.editTextPassword);

        welcomeImage = (ImageView) view.findViewById(R.id.welcome_image_view);
        view.findViewById(R.id.imageViewBack).setOnClickListener(this);

        // Skips the disk cache for the bundled welcome drawable, since it is a local resource.
        GlideApp.with(getActivity())
                .load(R.drawable.welcome_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(welcomeImage);

        ((TextView) view.findViewById(R.id.login_registration_title)).setText(getString(R.string.title_welcome));
        ((TextView) view.findViewById(R.id.login_registration_title)).setContentDescription(getString(R.string.title_welcome)+
                getString(R.string.intestazione));
        view.findViewById(R.id.imageViewBack).setContentDescription(getString(R.string.come_back));
        ((TextView) view.findViewById(R.id.textView14)).setContentDescription(getString(R.string.buttons_of_login));
        ((TextView) view.findViewById(R.id.textView15)).setContentDescription(getString(R.string.buttons_of_login));
        emailView.setContentDescription(getString(R.string.edit_email));
        passwordView.setContentDescription(getString(R.string.edit_pwd));


        // Taking focus on the root view keeps the email field from grabbing focus as soon as the
        // screen opens.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        /* register submit listener */
        fieldValidationHelper.monitor(emailView);
        fieldValidationHelper.monitor(passwordView);
        // The login button submits through the helper, so onSubmit only runs after onValidate's
        // checks pass.
        fieldValidationHelper.controlSubmit(view.findViewById(R.id.buttonLogin));


        // Page tracking happens on every view creation, with data filled in by onTrack.
        RaiRadioApplication.getWebTrekkFacade().trackPage(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the soft-input mode that onResume set, because the window belongs to the host
        // activity and would keep pan mode after this fragment is gone.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
    @Override
    public void onResume() {
        super.onResume();

        // Pan mode shifts the window so the focused email or password field stays above the
        // keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    /**
     * Declared before fieldValidationHelper because field initializers run in order; moved below
     * it, this field would still be null when handed to that constructor.
     */
    private final FormValidationHelper.OnSubmitListener loginOnClickListener=
            new FormValidationHelper.OnSubmitListener() {
                @Override
                public void onSubmit() {
                    // The progress bar stays visible until userControllerListener hides it on
                    // success or error.
                    showProgress(true);

                    // Do login
                    String email=emailView.getText().toString();
                    String password=passwordView.getText().toString();

                    RaiRadioApplication.getUserController()
                            .login(email,password, userControllerListener);
                }
            };

    /**
     * Subclass whose onValidate gives the rules: both fields required, and the email must be well
     * formed.
     */
    private final FormValidationHelper
            fieldValidationHelper = new FormValidationHelper(loginOnClickListener) {

        @Override
        protected void onValidate() {
            assertNotEmpty(emailView, getContext().getString(R.string.login_mandatory));
            assertNotEmpty(passwordView, getContext().getString(R.string.login_mandatory));

            // Format is checked after the emptiness checks, so an empty email gets the mandatory
            // message.
            assertEmailFormat(emailView, getContext().getString(R.string.login_email_bad_format));
        }
    };

    private final UserController.UserControllerListener userControllerListener
            = new UserController.UserControllerListener(){
        @Override
        public void onSuccess() {
            // Writes the success flag before onSuccessLogin, which may close the screen.
            BaseApplication.getSharedPreferences().edit().putBoolean(LOGINCLICK, true).apply();

            onSuccessLogin();
            showProgress(false);

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Records the failure before the activity check, so the flag is written even when the
            // fragment is detached.
            BaseApplication.getSharedPreferences().edit().putBoolean(LOGINCLICK, false).apply();
            // non esegue il pop se l'errore è arrivato dopo che si è usciti dalla pagina del profilo
            if(getActivity() == null)
                return;

            // Leaves the login screen the same way the back button does, depending on which
            // activity hosts it.
            if(getActivity() instanceof MainActivity){
                ((MainActivity)getActivity()).popBackStack();
            } else if(getActivity() instanceof UserInfoActivity){
                getActivity().onBackPressed();
            }


            UserInfoActivity.errorLogin(getActivity());
            showProgress(false);
        }
    };

    private void showProgress(boolean show){
        // GONE rather than INVISIBLE, so the bar takes no layout space when hidden.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Intentionally saves no state
    }

    @Override
    public void onClick(View v) {

        // Each social case shows progress first; the shared listener hides it when the controller
        // reports a result.
        switch (v.getId()) {
            case R.id.buttonLoginFacebook:
                showProgress(true);
                RaiRadioApplication.getUserController().loginWithFacebook(getActivity(),
                        userControllerListener);
                break;
            case R.id.buttonLoginGoogle:
                showProgress(true);
                RaiRadioApplication.getUserController().loginWithGoogle(getActivity(),
                        userControllerListener);
                break;
            case R.id.buttonLoginTwitter:
                showProgress(true);
                RaiRadioApplication.getUserController().loginWithTwitter(getActivity(),
                        userControllerListener);
                break;
            case R.id.buttonLoginApple:
                showProgress(true);
                RaiRadioApplication.getUserController().loginWithApple(getActivity(),
                        userControllerListener);
                break;
            case R.id.buttonLoginHuawei:
                showProgress(true);
                RaiRadioApplication.getUserController().loginWithHuawei(getActivity(),
                        userControllerListener);
                break;

            case R.id.textViewRegister:
                // Load the registration fragment
                RaiRadioApplication.getUserController().getConfiguration(new ListenerAdapter<UserController.UserConfiguration>(getClass()) {
                    @Override
                    public void onResponse(UserController.UserConfiguration data) {
                        // Builds registration data from the fetched key with the flag set to
                        // false, then opens it in whichever host activity is present.
                        RegistrationData registrationData=new RegistrationData(data.getDomainApiKey(), false);
                        if(getActivity() instanceof MainActivity) {
                            ((MainActivity)getActivity()).replaceFragmentInProfile(
                                    RegistrationFragment.newInstance(registrationData), RegistrationFragment.TAG);
                        } else if(getActivity() instanceof UserInfoActivity){
                            ((UserInfoActivity)getActivity()).loadNewFragment(RegistrationFragment.newInstance(
                                    registrationData));
                        }
                    }
                });

                break;
            // Forgot-password opens in the profile container in MainActivity, or as a new fragment
            // in UserInfoActivity.
            case R.id.textViewForgotPwd:
                if(getActivity() instanceof MainActivity) {
                    ((MainActivity)getActivity()).replaceFragmentInProfile(new ForgotPasswordFragment(),
                            ForgotPasswordFragment.TAG);
                } else if(getActivity() instanceof UserInfoActivity){
                    ((UserInfoActivity)getActivity()).loadNewFragment(new ForgotPasswordFragment());
                }
                break;
            // Back uses the host's own pop in MainActivity and the system back handling in
            // UserInfoActivity.
            case R.id.imageViewBack:
                if(getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).popBackStack();
                } else if(getActivity() instanceof UserInfoActivity){
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    /**
     * Clears the no-connection check preference so that state starts fresh after login.
     */
    private void resetPrefWifiAlert(){
        RaiRadioApplication.getInstance().getShared().edit().putBoolean(Constant.KEY_NOCONNECTION_CHECK, false).apply();
    }
    /**
     * Called by the success listener; refreshes seeks and downloads only when the controller
     * confirms a logged-in user.
     */
    public void onSuccessLogin() {
        /* Popola il la lista dei seeks */
        if(RaiRadioApplication.getUserController().isLoggedIn()){
            RestClient.getInstance().performGetSeeks();
            RestClient.getInstance().updateDownloaded(getContext());
        }
        // Runs whether or not the user is logged in.
        resetPrefWifiAlert();

        if(getActivity() instanceof MainActivity){
            // Pops only while the fragment is attached and visible, so a result that arrives after
            // the user has left does not pop another screen.
            if(isAdded() && isVisible()){
                MainActivity mainActivity = (MainActivity)getActivity();
                if(mainActivity!=null) {
                    mainActivity.popBackStack();
                }
            }
        } else if(getActivity() instanceof UserInfoActivity){
            // UserInfoActivity closes only on a confirmed login, so its login screen stays open
            // otherwise.
            if(RaiRadioApplication.getUserController().isLoggedIn())
                getActivity().finish();
        }
    }

    @Override
    public void onTrack(TrackingParameter trackingParameter) {
        // Reports the page as "user/login"; the booleans are passed as they stand to the helper
        // methods.
        WebTrekkHelper.generateStandardData(trackingParameter, ParseUtils.getWebTrackPage("user/login", false, false), false);
    }
}
