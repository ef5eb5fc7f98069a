/*
 * Keeps the app's signed-in user and runs login and logout through a backend and the Gigya SDK.
 * The user record is read from shared preferences when the controller is built, held in memory,
 * and written back by setUserInformation. getConfiguration must complete before any Gigya login,
 * because building the cached UserConfiguration is what initializes the SDK and supplies the
 * domain key. Email/password login and social login (via GigyaLoginListener) both end in init,
 * which stores the user from the backend and retries through RefreshTokenAction on a 401. logout
 * clears memory, the Gigya session, app state and preferences.
 */
package it.dorviza.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaLoginCallback;
import com.gigya.android.sdk.account.models.Emails;
import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.network.GigyaError;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.event.LoginEvent;
import it.dorviza.event.LogoutEvent;
import it.dorviza.fragment.RegistrationFragment;
import it.dorviza.model.Configuration;
import it.dorviza.model.user.RegistrationData;
import it.dorviza.model.user.UserInformation;
import it.dorviza.network.responses.LoginResponse;
import it.dorviza.network.responses.RefreshTokenResponse;
import it.dorviza.util.GeolocalizationPreference;
import it.evrinex.util.ListenerAdapter;
import it.evrinex.util.Logger;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UserController {
    // Tipologie di utenti:
    // A1 - Utente autenticato iscritto alla Pagina Regionale.
    public static final String A1 = "A1";
    // A2 - Utente non autenticato.
    public static final String A2 = "A2";
    // A3 - Utente autenticato non iscritto alla Pagina Regionale.
    public static final String A3 = "A3";
    // A4 - Utente autenticato iscritto alla Pagina Regionale con regione preferita.
    public static final String A4 = "A4";
    // A5 - Utente non autenticato con regione preferita.
    public static final String A5 = "A5";
    // A6 - Utente autenticato NON iscritto alla Pagina Regionale con regione preferita.
    public static final String A6 = "A6";

    private static final String TAG = "UserController";

    /**
     * May hold an incomplete record loaded from preferences; isLoggedIn requires isComplete, so
     * callers wanting only a real login should use getUserInformation.
     */
    private UserInformation userInformation;
    /**
     * Null until the first successful configuration fetch; logout does not reset it, so later
     * logins reuse it.
     */
    private UserConfiguration userConfiguration;

    public UserController() {
        // Restores the record written by setUserInformation, so a login survives app restarts.
        userInformation = UserInformation.load(RaiRadioApplication.getSharedPreferences());
    }

    /**
     * Unlike getUserInformation, this returns the record even when it is incomplete.
     */
    public UserInformation getRawUserInformation() {
        return userInformation;
    }

    /**
     * The intersection type lets one object act as both success and error listener, since it is
     * passed directly as the error listener below. A cached value is delivered synchronously;
     * otherwise the answer arrives asynchronously. Failures are not cached, so the next call
     * fetches again.
     */
    public <T extends Response.Listener<UserConfiguration> & Response.ErrorListener> void getConfiguration(final T listener) {
        if (userConfiguration != null) {
            listener.onResponse(userConfiguration);
        } else {
            RaiRadioApplication.getConnectivityManager().getConfiguration(new Response.Listener<Configuration>() {
                @Override
                public void onResponse(Configuration response) {
                    // Building UserConfiguration initializes the Gigya SDK, so the cache is only
                    // set once the SDK is ready for login.
                    userConfiguration = new UserConfiguration(response);
                    listener.onResponse(userConfiguration);
                }
            }, listener);
        }
    }

    public boolean isLoggedIn() {
        return (userInformation != null) && userInformation.isComplete();
    }

    /**
     * Returns true if user is logged in, otherwise shows Toast
     */
    public boolean isLoggedInWithToast(Context context) {
        // Same test as isLoggedIn; the toast needs a context able to show it.
        if (userInformation != null && userInformation.isComplete()) {
            return true;
        } else {
            Toast.makeText(context, context.getString(R.string.not_logged), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Returns the user type (ie. Autenticated, autenticated with regional page, not autenticated...).
     * @return the user type
     */
    public String getUserType(){
        // For one login state and saved-region flag, exactly one of the six checks matches, so the
        // result is a single code. Example: logged in, region "Pagina Regionale", no saved region
        // gives "A1"; logged out with a saved region gives "A5". Both isLoggedIn and isRegionSaved
        // are re-read at each check.
        String userType = "";
        if (isLoggedIn()
                && "Pagina Regionale".equals(userInformation.getRegion())
                && !GeolocalizationPreference.isRegionSaved()) {
            userType += A1;
        }
        if (!isLoggedIn()
                && !GeolocalizationPreference.isRegionSaved()) {
            userType += A2;
        }
        if (isLoggedIn()
                && !"Pagina Regionale".equals(userInformation.getRegion())
                && !GeolocalizationPreference.isRegionSaved()) {
            userType += A3;
        }
        if (isLoggedIn()
                && "Pagina Regionale".equals(userInformation.getRegion())
                && GeolocalizationPreference.isRegionSaved()) {
            userType += A4;
        }
        if (!isLoggedIn()
                && GeolocalizationPreference.isRegionSaved()) {
            userType += A5;
        }
        if (isLoggedIn()
                && !"Pagina Regionale".equals(userInformation.getRegion())
                && GeolocalizationPreference.isRegionSaved()) {
            userType += A6;
        }
        return userType;
    }

    public UserInformation getUserInformation() {
        return isLoggedIn() ? userInformation : null;
    }

    /**
     * The field is set before the preference write is queued, so readers see the new user at once;
     * apply writes asynchronously. Passing null removes the stored record.
     */
    public void setUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
        final SharedPreferences.Editor editor = RaiRadioApplication.getSharedPreferences().edit();
        if (userInformation != null) {
            userInformation.save(editor);
        } else {
            UserInformation.remove(editor);
        }
        editor.apply();
        RaiRadioApplication.getMediaSessionStore().setLastUpdateResult(true);

        RaiRadioApplication.getLocalSessionStore().run();
    }

    public void logout() {
        // Cleared first, so LogoutEvent subscribers already see isLoggedIn as false.
        userInformation = null;
        // Gigya logout runs only when the SDK holds a session.
        if (Gigya.getInstance().getSession() != null) {
            Gigya.getInstance().logout();
        }
        RaiRadioApplication.getMediaSessionStore().getSessions().clear();
        Singleton.getInstance().deleteAllReminder();
        Singleton.getInstance().setTopLeftTileHome(null);
        Singleton.getInstance().setTopRightTileHome(null);
        // Posted after the in-memory cleanup but before the preference keys are removed.
        EventBus.getDefault().post(new LogoutEvent());
        final SharedPreferences.Editor editor = RaiRadioApplication.getSharedPreferences().edit();
        UserInformation.remove(editor);
        // Besides the user record, the profile photo path and the no-connection check flag are
        // dropped too.
        editor.remove("PROFILE_PHOTO_PATH");
        editor.remove(Constant.KEY_NOCONNECTION_CHECK);
        editor.apply();
    }


    /**
     * Perform authentication to gigya using gigya SDK
     */

    public void loginWithFacebook(Activity activity, UserControllerListener listener) {
        // The provider string goes to Gigya unchanged; the registration flag is false on every
        // social entry point.
        gygiaLogin(activity, "facebook", listener, false);
    }

    public void loginWithTwitter(Activity activity, UserControllerListener listener) {
        gygiaLogin(activity, "twitter", listener, false);
    }

    public void loginWithGoogle(Activity activity, UserControllerListener listener) {
        gygiaLogin(activity, "google", listener, false);
    }

    public void loginWithApple(Activity activity, UserControllerListener listener) {
        gygiaLogin(activity, "apple", listener, false);
    }

    public void loginWithHuawei(Activity activity, UserControllerListener listener) {
        gygiaLogin(activity, "oidc-huawei", listener, false);
    }

    /**
     * Fetches the configuration first for its domain key, then posts the credentials. Each
     * failure, whether configuration, network or an unsuccessful response, reaches
     * userControllerListener.onErrorResponse.
     */
    public void login(final String email, final String password, final UserControllerListener userControllerListener) {
        getConfiguration(new ListenerAdapter<UserConfiguration>(getClass()) {
            @Override
            public void onResponse(UserConfiguration configuration) {
                final RegistrationData data = new RegistrationData(configuration.getDomainApiKey(), false)
                        .setEmail(email).setPassword(password);
                RaiRadioApplication.getConnectivityManager().login(data, new ListenerAdapter<LoginResponse>(getClass()) {
                    @Override
                    public void onResponse(LoginResponse response) {
                        if (response.isSuccess()) {
                            // LoginEvent is posted right after init starts, not after it finishes;
                            // the user is stored later, in init's asynchronous callback.
                            init(response, userControllerListener);
                            EventBus.getDefault().post(new LoginEvent());
                        } else {
                            // The response's detail text becomes the error message.
                            userControllerListener.onErrorResponse(new VolleyError(response.getDetail()));
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The adapter's own handling runs first, then the caller is told.
                        super.onErrorResponse(error);
                        userControllerListener.onErrorResponse(error);
                    }
                });
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                userControllerListener.onErrorResponse(error);
            }
        });
    }


    /**
     * The configuration is fetched first because its construction initializes the Gigya SDK, which
     * login needs. Login is called with an empty parameter map, and exceptions thrown by the call
     * itself are turned into a VolleyError.
     */
    private void gygiaLogin(final Activity activity, final String provider, final UserControllerListener listener, final boolean registration) {
        getConfiguration(new ListenerAdapter<UserConfiguration>(getClass()) {
            @Override
            public void onResponse(UserConfiguration response) {
                try {
                    Gigya.getInstance(GigyaAccount.class).login(provider, new HashMap<>(), new GigyaLoginListener(activity, response, listener));
                } catch (Exception e) {
                    listener.onErrorResponse(new VolleyError(e));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                listener.onErrorResponse(error);
            }
        });
    }


    /**
     * On 401 the refresh token is used and RefreshTokenAction runs init again with the new
     * authorization. On any other error the user is stored from the login response alone, so the
     * session still counts as logged in and the path ends in listener.onSuccess(). The 401 path
     * reports to the listener through the retried init or RefreshTokenAction.
     */
    public void init(LoginResponse response, UserControllerListener listener) {
        // On success the user is stored before listener.onSuccess, so the listener sees a
        // logged-in state; the read-later list is fetched only afterwards.
        RaiRadioApplication.getConnectivityManager().rai24Init(response, new ListenerAdapter<UserInformation>(getClass()) {
            @Override
            public void onResponse(UserInformation response) {
                setUserInformation(response);
                listener.onSuccess();
                RaiRadioApplication.getLocalSessionStore().getReadLaterFromBE();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    // The outer LoginResponse (not the callback argument) supplies the refresh
                    // token and is the object RefreshTokenAction updates.
                    RaiRadioApplication.getConnectivityManager().refreshToken(response.getRefreshToken(), new RefreshTokenAction(listener, response));
                } else {
                    setUserInformation(UserInformation.from(response));
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * onSuccess does not always mean a stored login: the NOUSER and NOUSERDOMAIN paths in
     * GigyaLoginListener call it too.
     */
    public interface UserControllerListener {
        void onErrorResponse(VolleyError error);

        void onSuccess();
    }

    /**
     * Keys come from the singleton's configuration response rather than from the Configuration
     * argument. The constructor also initializes the Gigya SDK with the API key and data server,
     * so each instance re-inits the SDK.
     */
    public static final class UserConfiguration {
        private final String gigyaApiKey;
        private final String domainApiKey;

        public UserConfiguration(Configuration configuration) {
            String gigyaDataserver = Singleton.getInstance().getResponseConfigRai().getUserServices().getGigya().getDataServer();
            gigyaApiKey = Singleton.getInstance().getResponseConfigRai().getUserServices().getGigya().getApiKey();
            domainApiKey = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getDomainApiKey();
            Gigya.getInstance(GigyaAccount.class).init(gigyaApiKey, gigyaDataserver);
        }

        public String getDomainApiKey() {
            return domainApiKey;
        }
    }

    /**
     * Inner class so it can call init on the controller. The Gigya account fields captured in
     * onSuccess are reused in onResponse, so each login attempt needs its own instance.
     */
    public class GigyaLoginListener extends GigyaLoginCallback<GigyaAccount> implements Response.Listener<LoginResponse>, Response.ErrorListener {
        private final Context context;
        private final UserConfiguration userConfiguration;
        private final UserControllerListener listener;

        private String email;
        private String gender;
        private String socialUid;
        private String firstName;
        private String lastName;


        public GigyaLoginListener(Context context, UserConfiguration userConfiguration, UserControllerListener listener) {
            this.context = context;
            this.userConfiguration = userConfiguration;
            this.listener = listener;
        }

        /**
         * Gigya errors are logged and passed to the caller's listener as a VolleyError.
         */
        public void onError(GigyaError error) {
            Log.d(TAG, error.getData());
            listener.onErrorResponse(new VolleyError(error.getData()));
        }

        /**
         * Receives network failures from loginCheckUser.
         */
        public void onErrorResponse(VolleyError error) {
            Logger.error(error);
            listener.onErrorResponse(error);
        }

        public void onResponse(final LoginResponse response) {
            // A known user continues into init with the same caller listener.
            if (response.isSuccess()) {
                init(response, listener);
            } else if ("NOUSER".equals(response.getDetail())) {
                // The caller is told of success before registration starts. The registration data
                // is prefilled with the fields captured in onSuccess and the Gigya API key; the
                // form opens only when the context is MainActivity, otherwise nothing more
                // happens.
                listener.onSuccess();
                RegistrationData r = response.getRegistrationData();
                r.setSocialId(socialUid);
                r.setEmail(email);
                r.setFirstName(firstName);
                r.setLastName(lastName);
                r.setGender(gender);
                r.setGigyaApiKey(userConfiguration.gigyaApiKey);

                if (context instanceof MainActivity) {
                    final Resources res = RaiRadioApplication.getInstance().getResources();

                    // The resource string array is handed to the registration fragment together
                    // with the data.
                    String[] array = res.getStringArray(R.array.registration_array);
                    ((MainActivity) context).replaceFragmentInProfile(RegistrationFragment.newInstance(r,array), RegistrationFragment.TAG);

                }
            } else if ("NOUSERDOMAIN".equals(response.getDetail())) {
                // The caller gets onSuccess before the dialog is shown; the context must be an
                // Activity able to show an AlertDialog.
                listener.onSuccess();
                new AlertDialog.Builder(context).setTitle("ERRORE")
                        .setMessage("Utente esiste su RaiSSO ma non esiste su dominio playRai")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RegistrationData r = response.getRegistrationData();
                                r.setFromOtherDomain(true);
                            }
                        }).show();
            } else {
                // Any other detail, including null, is reported as an error carrying that detail.
                listener.onErrorResponse(new VolleyError(response.getDetail()));
            }
        }

        public void onSuccess(GigyaAccount account) {
            // Only error code 0 continues to the backend check.
            if (account.getErrorCode() == 0) {
                String verifiedEmail = null;
                Emails emails = account.getEmails();
                // Takes the first verified address; with no Emails object or an empty verified
                // list the email stays null.
                if (emails != null && !emails.getVerified().isEmpty()) {
                    verifiedEmail = emails.getVerified().get(0);
                }

                GigyaLoginResponse res = new GigyaLoginResponse(
                        account.getUID(),
                        verifiedEmail,
                        account.getErrorCode(),
                        account.getProfile().getFirstName(),
                        account.getProfile().getGender(),
                        account.getProfile().getLastName(),
                        account.getProfile().getPhotoURL(),
                        userConfiguration.domainApiKey);

                // Saved for onResponse, which needs them for the NOUSER registration form.
                socialUid = account.getUID();
                email = verifiedEmail;
                firstName = res.getFirstName();
                lastName = res.getLastName();
                gender = res.getGender();

                // This object serves as both success and error listener for the check.
                RaiRadioApplication.getConnectivityManager().loginCheckUser(res, this);
            } else {
                // Code 200001 is reported with the text "Operation canceled"; any other nonzero
                // code is reported as its decimal text.
                listener.onErrorResponse(new VolleyError(account.getErrorCode() == 200001 ? "Operation canceled" : "" + account.getErrorCode()));
            }
        }
    }

    /**
     * Retries init after a 401. The new authorization is written into the same LoginResponse
     * before init runs again. On failure a toast is shown and the listener gets the error.
     */
    private class RefreshTokenAction implements Response.Listener<RefreshTokenResponse>, Response.ErrorListener {
        private final UserControllerListener userControllerListener;
        private final LoginResponse loginResponse;

        public RefreshTokenAction(UserControllerListener userControllerListener, LoginResponse loginResponse) {
            this.userControllerListener = userControllerListener;
            this.loginResponse = loginResponse;
        }

        @Override
        public void onResponse(RefreshTokenResponse response) {
            // The same LoginResponse is updated in place, so the repeated init sends the new
            // authorization while keeping the original refresh token.
            loginResponse.setAuthorization(response.authorization);
            init(loginResponse, userControllerListener);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The application context is used because no Activity is held here.
            Toast.makeText(RaiRadioApplication.getInstance(), "Errore refresh token!", Toast.LENGTH_LONG).show();
            userControllerListener.onErrorResponse(error);
        }

    }
}
