/*
 * Runs the profile screen. It swaps between a login prompt and the signed-in profile, and keeps
 * the mobile-data, notification and personalisation switches in sync with local state and the
 * server. onResume runs InitUI each time the screen becomes visible. InitUI fills in the user's
 * details, applies the age rule to the personalisation switch, checks privacy consent or survey
 * status, and restores the notification switches from the Singleton. The switch listeners fill the
 * shared request field and post it through RestClient. A 401 response triggers a token refresh,
 * which calls back into onTokenRefreshed with a code that chooses which request to resend.
 */
package it.dorviza.fragment.myprofile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.EditProfileActivity;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.PrivacyConsentActivity;
import it.dorviza.activity.SurveyActivity;
import it.dorviza.controller.UserController;
import it.dorviza.fragment.LoginFragment;
import it.dorviza.fragment.RaiBaseFragment;
import it.dorviza.fragment.RegistrationFragment;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.model.user.RegistrationData;
import it.dorviza.model.user.UserInformation;
import it.dorviza.network.requests.StatusSurvey;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.EmptyResponse;
import it.dorviza.rest.model.response.ResponseGetStatusSurvey;
import it.dorviza.rest.model.response.ResponseUserInfo;
import it.dorviza.rest.model.response.request.NotificationStatusRequest;
import it.dorviza.service.PlaybackService;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.dorviza.views.RoundedImageView;
import it.evrinex.BaseApplication;
import it.evrinex.util.AndroidUtils;
import it.evrinex.util.ListenerAdapter;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Contains some profile related functionality such as creating, signing in to a profile.
 */
public class ProfileFragment extends RaiBaseFragment implements View.OnClickListener,
        TokenRefreshCallback,WebTrekkFacade.CustomTracker  {

    private static final float TRANSPARENT_ALPHA_VALUE = 0.5f;
    /**
     * Shared-preferences key that InitUI resets to false whenever the user is not logged in.
     */
    private static final String LOGINCLICK = "LoginEvent";
    private Button buttonLogout;
    private LinearLayout linearLayoutLogged;
    private LinearLayout linearLayoutLogin;
    private LinearLayout linearLayoutPersonal;
    private RoundedImageView imageViewAccount;
    private UserController userController;
    private TextView textViewName;
    private TextView textViewEmail;
    private TextView textViewLoginIntro;
    private SwitchCompat switchMobileData;
    private SwitchCompat switchProgInOnda;
    private SwitchCompat switchAggProg;
    private SwitchCompat switchAggPlaylist;
    private SwitchCompat switchPersonal;
    private View viewDisable;
    private TextView textNotifichePush;
    private TextView textProgInOnda;
    private TextView textAggProgrammi;
    private TextView textAggPlaylist;
    private MainActivity mainActivity;
    /**
     * Created once per view in onViewCreated and reused by all three notification listeners and by
     * the token-refresh retry, so a retry resends the last switch states that were written into
     * it.
     */
    private NotificationStatusRequest request;
    private TextView textVersionLabel;


    /**
     * Factory with no arguments; the fragment keeps no constructor state and reads everything from
     * the application and Singleton.
     */
    public static ProfileFragment newInstance(){
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // The controller is looked up before any listener or InitUI uses it; both rely on this
        // field being non-null.
        userController = RaiRadioApplication.getUserController();

        textVersionLabel = view.findViewById(R.id.version_label);
        // The label is the localized version prefix followed by a fixed version suffix written
        // into the code.
        String versionName = getString(R.string.label_version) + " 3.2.0";
        textVersionLabel.setText(versionName);

        linearLayoutLogin = view.findViewById(R.id.linearLayoutLogin);
        linearLayoutLogged = view.findViewById(R.id.linearLayoutLogged);
        buttonLogout = view.findViewById(R.id.buttonLogout);
        viewDisable = view.findViewById(R.id.viewDisable);
        imageViewAccount = view.findViewById(R.id.imageViewAccount);
        textViewName = view.findViewById(R.id.textViewName);
        textViewLoginIntro = view.findViewById(R.id.login_intro);
        textViewEmail = view.findViewById(R.id.textViewEmail);
        switchMobileData = view.findViewById(R.id.switchMobileData);
        textNotifichePush = view.findViewById(R.id.text_notifiche_push);
        textProgInOnda = view.findViewById(R.id.text_programmi_in_onda);
        textAggProgrammi = view.findViewById(R.id.text_aggiornamento_programmi);
        textAggPlaylist = view.findViewById(R.id.text_aggiornamento_playlist);
        switchProgInOnda = view.findViewById(R.id.switch_programmi_in_onda);
        switchAggProg = view.findViewById(R.id.switch_aggiornamento_programmi);
        switchAggPlaylist = view.findViewById(R.id.switch_aggiornamento_playlist);
        switchPersonal = view.findViewById(R.id.switchPersonal);
        view.findViewById(R.id.textViewEditAccount).setOnClickListener(this);
        view.findViewById(R.id.buttonLogin).setOnClickListener(this);
        view.findViewById(R.id.textViewSignIn).setOnClickListener(this);
        // The cast assumes the fragment is always hosted by MainActivity; InitUI and onClick
        // depend on it.
        mainActivity = (MainActivity) getActivity();
        request = new NotificationStatusRequest();
        // The page view is reported once per view creation, and onTrack supplies the page data.
        RaiRadioApplication.getWebTrekkFacade().trackPage(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The stored value is applied before the listener is attached, so restoring the switch
        // cannot trigger the playback-stop path below.
        switchMobileData.setChecked(Singleton.getAllowMobile());

        switchMobileData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Singleton.getInstance().setAllowMobile(b);

                // Reads the player mode string written elsewhere in shared preferences; if the key
                // is missing, the default empty string counts as not offline.
                String modPlayer = RaiRadioApplication.getInstance().getShared().getString("it.dorviza.ACTION.MOD_PLAYER", "");

                // Playback is stopped only when mobile data was just turned off, the player is not
                // in offline audio-on-demand mode, and the device is not on Wi-Fi. Turning the
                // switch on, or turning it off while on Wi-Fi, only saves the setting.
                if (!b &&
                        !modPlayer.equals("AOD_OFFLINE") &&
                        !AndroidUtils.isWifiConnected()) {
                    // The stop is delayed by 500 ms. It is skipped if the fragment has detached by
                    // then, because getContext returns null.
                    new Handler().postDelayed(() -> {
                        Intent stopIntent = new Intent(RaiRadioApplication.getInstance().getApplicationContext(), PlaybackService.class);
                        stopIntent.setAction("it.dorviza.ACTION.STOP_SERVICE");
                        if (getContext() != null) {
                            RaiRadioApplication.getInstance().getApplicationContext().startService(stopIntent);
                        }
                    }, 500);
                }
            }
        });

        // Each of the three notification listeners writes all three flags, reading the other two
        // switches and taking its own new value. The shared request therefore always describes the
        // full set, whichever switch changed.
        switchProgInOnda.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Nothing is sent for logged-out users. InitUI forces the switches off in that
                // case, and the login check keeps that reset from reaching the server.
                if (RaiRadioApplication.getUserController().isLoggedIn()) {
                    request.setAggiornamentoProgramma(switchAggProg.isChecked());
                    request.setAggiornamentoPlaylist(switchAggPlaylist.isChecked());
                    request.setProgrammaInOnda(b);

                    postNotificationStatusRequest(request);
                }
            }
        });
        switchAggProg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (RaiRadioApplication.getUserController().isLoggedIn()) {
                    request.setProgrammaInOnda(switchProgInOnda.isChecked());
                    request.setAggiornamentoPlaylist(switchAggPlaylist.isChecked());
                    request.setAggiornamentoProgramma(b);

                    postNotificationStatusRequest(request);
                }
            }
        });
        switchAggPlaylist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (RaiRadioApplication.getUserController().isLoggedIn()) {
                    request.setAggiornamentoProgramma(switchAggProg.isChecked());
                    request.setProgrammaInOnda(switchProgInOnda.isChecked());
                    request.setAggiornamentoPlaylist(b);

                    postNotificationStatusRequest(request);
                }
            }
        });

        // Also fires when InitUI calls setChecked with a different value. In that case the server
        // is sent the restored personalisation value as well.
        switchPersonal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (RaiRadioApplication.getUserController().isLoggedIn()) {
                    postPersonal();
                }

                // Age rule: calendar18 is today minus 18 years. A birth date after that point
                // means the user is under 18. Example: if calendar18 is 1 March and the birth date
                // is 2 March of the same year, date.after is true. If that user has just switched
                // personalisation off, the switch is disabled so it cannot be turned back on.
                UserInformation userInformation= userController.getUserInformation();
                try{


                Calendar calendar18 = Calendar.getInstance();
                calendar18.add(Calendar.YEAR, -18);

                Date date = new Date(userInformation.getBirthDate());
                if (userInformation.getBirthDate() != null) {
                    if (date.after(calendar18.getTime())) {

                        if (!b) switchPersonal.setEnabled(false);

                    }
                }
                }catch (Exception e){
                    // Any exception while reading or comparing the birth date is only printed, so
                    // the switch keeps its current enabled state.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the current personalisation switch state. On a 200 with an esito of "true"
     * (case-insensitive), the value is copied into the cached UserInformation so InitUI shows it
     * next time.
     */
    public void postPersonal() {
        RestClient.getInstance().performPersonalizzazione(switchPersonal.isChecked(),new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (response.code() == 401) {
                    // On 401 the token is refreshed with caller code 1, so onTokenRefreshed falls
                    // through to postPersonal and resends the switch's state at that moment.
                    RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl()+
                                    Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(),
                            ProfileFragment.this, 1);

                } else if (response.code() == 200) {
                    EmptyResponse emptyResponse = response.body();
                    if (emptyResponse != null && !TextUtils.isEmpty(emptyResponse.getEsito()) && emptyResponse.getEsito().equalsIgnoreCase("true")) {
                        if(RaiRadioApplication.getUserController().getUserInformation()!= null)
                            RaiRadioApplication.getUserController().getUserInformation().setPersonalizzazione(switchPersonal.isChecked());
                    }
                    else {
                        // A 200 whose esito is missing, empty or not "true" is logged as error 0.
                        // The local cached value is left unchanged.
                        onError(0);
                    }
                } else if (response.code() == 404) {
                    onError(1);
                } else {
                    onError(2);
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onTokenRefreshed(int calledBy) {
        if(calledBy == 0)
            postNotificationStatusRequest(request);
        else if (calledBy == 99)
        {
            RaiRadioApplication.disconnectAndGoHome(getActivity());
        }
        else   postPersonal();
    }

    @Override
    public void onError(int errorCode) {
        switch (errorCode) {
            case 0:
                Log.d("error esito", "esito false or null");
                break;
            case 1:
                Log.d("error 404", " Not Found error server");
                break;
            case 2:
                Log.d("error 500", "generic 500 error");
                break;
        }
    }

    /**
     * Posts all three notification flags to the URL built from the config's services base and
     * path. The argument shadows the field, but every caller passes that same field.
     */
    public void postNotificationStatusRequest(NotificationStatusRequest request) {
        RestClient.getInstance().performPostNotificationStatus(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() +
                Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPostNotificationStatus(), request, new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (response.code() == 401) {
                    // Refresh with caller code 0, so onTokenRefreshed reposts the field request
                    // once a new token is available.
                    RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl()+
                                    Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(),
                            ProfileFragment.this, 0);
                } else if (response.code() == 200) {
                    EmptyResponse emptyResponse = response.body();
                    // Success requires a body whose esito equals "true", ignoring case. Only then
                    // are the switch states saved locally; otherwise error 0 is logged.
                    if (emptyResponse == null || TextUtils.isEmpty(emptyResponse.getEsito()) || !emptyResponse.getEsito().equalsIgnoreCase("true")) {
                        onError(0);
                    } else {
                        Singleton.getInstance().setPostNotificationStatusCheckButtons(switchProgInOnda.isChecked(), switchAggProg.isChecked(),
                                switchAggPlaylist.isChecked());
                    }
                } else if (response.code() == 404) {
                    // On a successful 200 and on 404 the current switch states are stored locally.
                    // InitUI later restores the switches from that stored list.
                    Singleton.getInstance().setPostNotificationStatusCheckButtons(switchProgInOnda.isChecked(), switchAggProg.isChecked(),
                            switchAggPlaylist.isChecked());
                    // The local save above happens before the 404 is logged.
                    onError(1);
                } else {
                    onError(2);
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        InitUI();
    }

    /**
     * Rebuilds the screen from the login state. It returns early when detached, so the network
     * callbacks that call it after a delay do nothing once the fragment is gone.
     */
    private void InitUI() {
        if (!isAdded()) return;
        if(userController.isLoggedIn()){
            linearLayoutLogin.setVisibility(View.GONE);
            linearLayoutLogged.setVisibility(View.VISIBLE);
            buttonLogout.setVisibility(View.VISIBLE);
            viewDisable.setVisibility(View.GONE);
            buttonLogout.setOnClickListener(this);

            UserInformation userInformation = userController.getUserInformation();
            if (userInformation != null) {
                textViewName.setText(userInformation.getFirstName()+" "+userInformation.getLastName());
                textViewEmail.setText(userInformation.getEmail());

                GraphicUtils.loadPhotoProfile(getActivity(),userInformation, imageViewAccount, mainActivity);

                // Personalisation starts disabled. It is enabled and set from the saved preference
                // only for users born before today minus 18 years. Example: a birth date 20 years
                // ago is before the cutoff, so the switch becomes usable.
                switchPersonal.setEnabled(false);
                try {
                    Calendar birthDate = Calendar.getInstance();
                    birthDate.add(Calendar.YEAR, -18);

                    Date date = new Date(userInformation.getBirthDate());
                    if (userInformation.getBirthDate() != null) {
                        if (date.before(birthDate.getTime())) {

                            switchPersonal.setEnabled(true);
                            switchPersonal.setChecked(userInformation.isPersonalizzazione());
                        } else if (!switchPersonal.isChecked()) {
                            switchPersonal.setEnabled(false);
                        }
                    } }catch (Exception e){
                    e.printStackTrace();
                }
            }


            // INVISIBLE rather than GONE, so the intro text still takes up layout space while
            // hidden.
            textViewLoginIntro.setVisibility(View.INVISIBLE);

            // Privacy consent comes first. The survey status is requested only when the cached
            // user has already accepted the privacy policy.
            if (RaiRadioApplication.getUserController() != null && RaiRadioApplication.getUserController().getUserInformation() != null && !RaiRadioApplication.getUserController().getUserInformation().isPrivacyPolicyIsAccepted()) {
                startCheckPrivacyPolicyForUser();
            }
            else
            {
                String getStatusSurveyUrl = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getGetStatusSurvey();

                RestClient.getInstance().performGetStatusSurvey(getStatusSurveyUrl, new Callback<ResponseGetStatusSurvey>() {
                    @Override
                    public void onResponse(Call<ResponseGetStatusSurvey> call, final Response<ResponseGetStatusSurvey> response) {
                        if (response.code() == 401) {
                            // This refresh passes RestClient itself as the callback with code 2,
                            // so this fragment is not called back. The survey check runs again on
                            // the next InitUI.
                            RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() +
                                    Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), RestClient.getInstance(), 2);
                        } else if (response.code() == 200) {
                            // The response can arrive after the user has left the screen, and
                            // starting an activity from a detached fragment would fail.
                            if (!isAdded()) return;
                            // A false questionario flag opens the survey on its first page. A PUT
                            // with questionario set to true then reports it as shown.
                            if (!response.body().getQuestionario())
                            {
                                Intent i = new Intent(getContext(), SurveyActivity.class);
                                i.putExtra("ShowFirstPage", true);
                                startActivity(i);

                                String putStatusSurveyUrl = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPutStatusSurvey();

                                it.dorviza.network.requests.StatusSurvey statusSurvey = new StatusSurvey();
                                statusSurvey.setQuestionario(true);

                                RestClient.getInstance().performPutStatusSurvey(putStatusSurveyUrl, new Callback<EmptyResponse>() {
                                    @Override
                                    public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                                        if (response.code() == 401) {
                                            // A 401 here hands the refresh to RestClient with code
                                            // 4. Other responses and failures of the PUT are
                                            // ignored.
                                            RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() +
                                                    Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), RestClient.getInstance(), 4);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<EmptyResponse> call, Throwable t) {

                                    }
                                }, statusSurvey);
                            }

                        }
                        else {
                            // Any survey status code other than 200 or 401 is logged as error 2.
                            onError(2);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseGetStatusSurvey> call, Throwable t) {

                        onError(2);
                    }
                });
            }

        } else {
            linearLayoutLogged.setVisibility(View.GONE);
            linearLayoutLogin.setVisibility(View.VISIBLE);
            buttonLogout.setVisibility(View.GONE);
            viewDisable.setVisibility(View.VISIBLE);
            textViewLoginIntro.setVisibility(View.VISIBLE);
            // The intro text comes from the server-provided message catalog in the config held by
            // Singleton, so the config must be loaded before this screen resumes.
            textViewLoginIntro.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getLoginIntro());
            BaseApplication.getSharedPreferences().edit().putBoolean(LOGINCLICK,false).apply();
        }

        // A pending request from MainActivity to open registration is used once. The flag is
        // cleared before navigating so a later resume does not open registration again.
        if (mainActivity.isGoToRegistrationPage()) {
            mainActivity.setGoToRegistrationPage(false);
            goToRegistration();
        }


        if(RaiRadioApplication.getUserController().isLoggedIn()) {
            // Indices 0, 1 and 2 match the argument order of
            // setPostNotificationStatusCheckButtons: on-air programmes, programme updates,
            // playlist updates. setChecked fires a listener only when the value actually changes,
            // and such a change posts a new request.
            List<Boolean> postNotificationStatusCheckButtons = Singleton.getInstance().getPostNotificationStatusCheckButtons();
            switchProgInOnda.setChecked(postNotificationStatusCheckButtons.get(0));
            switchAggProg.setChecked(postNotificationStatusCheckButtons.get(1));
            switchAggPlaylist.setChecked(postNotificationStatusCheckButtons.get(2));
        } else {
            // Logged-out users always see all notifications off. Their listeners do not post
            // because of the login check.
            switchProgInOnda.setChecked(false);
            switchAggProg.setChecked(false);
            switchAggPlaylist.setChecked(false);
        }
    }

    public void startCheckPrivacyPolicyForUser()
    {
        // The activity instance is created only to get its class for the explicit intent. It is
        // never attached or used otherwise.
        PrivacyConsentActivity privacyConsentActivity = new PrivacyConsentActivity();
        startActivity(new Intent(getContext(), privacyConsentActivity.getClass()));
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.buttonLogin:
                ((MainActivity)getActivity()).replaceFragmentInProfile(LoginFragment.newInstance(this), LoginFragment.TAG);
                break;
            case R.id.buttonLogout:
                userController.logout();
                // Calls onResume directly so InitUI redraws the logged-out layout at once.
                onResume();
                break;
            case R.id.textViewEditAccount:
                goToEditProfile();
                break;
            case R.id.textViewSignIn:
                goToRegistration();
                break;
        }
    }

    private void goToRegistration() {
        // Registration needs the domain API key from the user configuration, which arrives
        // asynchronously. The fragment switch happens only in that callback.
        RaiRadioApplication.getUserController().getConfiguration(new ListenerAdapter<UserController.UserConfiguration>(getClass()) {
            @Override
            public void onResponse(UserController.UserConfiguration response) {
                // The false flag is passed as the second RegistrationData argument for every
                // registration started from this screen.
                final RegistrationData registrationData = new RegistrationData(response.getDomainApiKey(), false);
                final RegistrationFragment fragment = RegistrationFragment.newInstance(registrationData);
                ((MainActivity)getActivity()).replaceFragmentInProfile(fragment, RegistrationFragment.TAG);
            }
        });
    }

    private void goToEditProfile() {
        // Waits for the configuration callback before opening the editor. The result comes back
        // through onActivityResult with REQUEST_UPDATE_PROFILE.
        RaiRadioApplication.getUserController().getConfiguration(new ListenerAdapter<UserController.UserConfiguration>(getClass()) {
            @Override
            public void onResponse(UserController.UserConfiguration userConfiguration) {
                final UserInformation userInformation = RaiRadioApplication.getUserController().getUserInformation();
                final Intent intent = new Intent(ProfileFragment.this.getContext(), EditProfileActivity.class);

                startActivityForResult(intent, Constant.REQUEST_UPDATE_PROFILE);
            }
        });
    }

    @Override
    public void onTrack(TrackingParameter webTrekkParameter) {
        // Reports the page as "user/profilo" with both page-builder flags and the helper flag set
        // to false.
        WebTrekkHelper.generateStandardData(webTrekkParameter, ParseUtils.getWebTrackPage("user/profilo",false,false),false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for any result code, so the profile is reloaded even if editing was cancelled.
        if (requestCode == Constant.REQUEST_UPDATE_PROFILE) {

            RestClient.getInstance().performGetUserInfo(new Callback<ResponseUserInfo>() {
                @Override
                public void onResponse(Call<ResponseUserInfo> call, Response<ResponseUserInfo> response) {
                    // The fresh server data is merged into the cached UserInformation before
                    // InitUI redraws the name, email, photo and age-dependent switch.
                    RaiRadioApplication.getUserController().getUserInformation().update(response.body());
                    InitUI();
                    if(getView() != null) {
                        getView().refreshDrawableState();
                    }
                }

                @Override
                public void onFailure(Call<ResponseUserInfo> call, Throwable t) {
                    // On network failure the cached profile is kept and only a short error toast
                    // is shown.
                    Toast.makeText(getActivity(),getString(R.string.editaccount_error),Toast.LENGTH_SHORT).show();
                }

            });
        }
    }
}
