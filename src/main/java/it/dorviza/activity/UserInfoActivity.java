/*
 * Shows a full-screen status message (a confirmation, an error, a login prompt or a no-connection
 * notice) chosen by a UserInfoType that the caller puts in the launching Intent. The static
 * launchers each build that Intent and hand it to ActivityUtils.startBlurredActivity. onCreate
 * reads the type into userInfoType and picks the message text and icon. Most texts come from the
 * message catalog inside the config held by Singleton, and a few come from local string resources.
 * onClick and onBackPressed read the same field to decide whether to finish, set a result code,
 * add a login or registration fragment over the message, or switch to the offline section. The
 * offline path may first load a bundled JSON config into Singleton when none is held yet.
 */
package it.dorviza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.controller.UserController;
import it.dorviza.fragment.LoginFragment;
import it.dorviza.fragment.RegistrationFragment;
import it.dorviza.model.user.RegistrationData;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.util.ActivityUtils;
import it.evrinex.util.ListenerAdapter;

import java.io.InputStream;

/**
 * Registers itself as the click listener for the close icon, the OK button and, depending on the
 * type, the offline button and the register link. The checked-change callback only reacts to a
 * view with id toggleButtonRemember.
 */
public class UserInfoActivity extends RaiBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Callers put one of these under USER_INFO_TYPE. onCreate maps it to a text and an icon, and
     * onClick maps it to how the screen closes. A new constant needs a case in onCreate and in
     * both inner switches of onClick; without them it keeps the layout's default text, and OK or
     * close does nothing for it.
     */
    public enum UserInfoType {
        NO_CONNECTION_OFFLINE_SECTION, NO_SECTION_FOR_OFFLINE, ADDED_TO_PLAYLIST, ADDED_TO_FOLLOWED, ADDED_TO_OFFLINE, CONTENT_SAVED, CONTENT_NOT_AVAILABLE, UPDATE_PROFILE_SUCCESS,
        NEED_LOGIN, FOLLOWED_DELETED, SAVED_DELETED, PLAYLIST_DELETED, PODCAST_DELETED, PLAYLIST_CREATED, ERROR_CONTENT_ADDED_TO_FAVORITE, ERROR_CONTENT_ADDED_TO_FAVORITE_JUST_EXIST,
        ERROR_ADDED_LISTEN_AFTER, ERROR_ADDED_LISTEN_AFTER_JUST_EXIST, ERROR_LISTEN_OFFLINE, ERROR_LISTEN_OFFLINE_JUST_EXIST, ERROR_CONTENT_ADDED_TO_PLAYLIST, ERROR_FOLLOW_PLAYLIST,
        ADDED_NEW_PLAYLIST, PLAYLIST_DOWNLOADED, ERROR_PLAYLIST, LOGIN_ERROR, RESET_PASSWORD_ERROR, GENERIC_ERROR, RESET_PASSWORD_SUCCESS, NO_EMPTY_SPACE, OPERATION_SUCCESS, TOO_MANY_SELECTED, MOBILE_CONNECTION,
        ONLY_WIFI, ALARM_ON, ALARM_OFF
    }

    /**
     * Read only when the type is NEED_LOGIN, to replace the generic login prompt with one specific
     * to the action that needed a login.
     */
    @SuppressWarnings("unused")
    public enum NeedLoginType {
        FOLLOW_PROGRAM, OFFLINE_PROGRAM, CREATE_PLAYLIST, ADD_PLAYLIST, ADD_REMINDER, LOGIN_LISTEN_AFTER, LOGIN_PLALIST_DOWNLOAD, LOGIN_YOURADIO1, GENERIC
    }

    /**
     * PLAYLIST_NAME, USER_INFO_TYPE and NEED_LOGIN_TYPE are Intent extra keys. Senders and
     * onCreate must use these same fields for the lookups to match.
     */
    public static String PLAYLIST_NAME = "playlist_name";
    public static String USER_INFO_TYPE = "user_info_type";
    public static String NEED_LOGIN_TYPE = "need_login_type";
    /**
     * Set once in onCreate from the extras, and null when the USER_INFO_TYPE extra is absent. Both
     * onClick and onBackPressed branch on it afterwards.
     */
    private UserInfoType userInfoType;

    /**
     * Every launcher below follows the same pattern. A null activity returns silently, the enum
     * constant goes into the Intent as a Serializable extra, and the blurred start is delegated to
     * ActivityUtils.
     */
    public static void podcastDeleted(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.PODCAST_DELETED);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    /**
     * Uses SAVED_DELETED, so onCreate shows the same deleted-content text as the other delete
     * types.
     */
    public static void genericContentRemoved(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.SAVED_DELETED);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    /**
     * Shows the catalog's generic error text, so the config must already be in Singleton when the
     * screen opens.
     */
    public static void genericError(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.GENERIC_ERROR);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    public static void updateProfileSuccess(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.UPDATE_PROFILE_SUCCESS);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    public static void contentNotAvailable(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.CONTENT_NOT_AVAILABLE);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    public static void errorListenOffline(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.ERROR_LISTEN_OFFLINE);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    /**
     * The JUST_EXIST variants take their text from local string resources, not from the remote
     * catalog, unlike their plain counterparts.
     */
    public static void errorListenOfflineJustExist(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.ERROR_LISTEN_OFFLINE_JUST_EXIST);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    public static void errorContentAddedToFavorite(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.ERROR_CONTENT_ADDED_TO_FAVORITE);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    public static void errorContentAddedToFavoriteJustExist(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.ERROR_CONTENT_ADDED_TO_FAVORITE_JUST_EXIST);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    public static void errorAddedListenAfter(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.ERROR_ADDED_LISTEN_AFTER);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    public static void errorAddedListenAfterJustExist(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.ERROR_ADDED_LISTEN_AFTER_JUST_EXIST);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    public static void errorContentAddedToPlaylist(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.ERROR_CONTENT_ADDED_TO_PLAYLIST);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    public static void errorFollowPlaylist(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.ERROR_FOLLOW_PLAYLIST);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    public static void errorLogin(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.LOGIN_ERROR);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    /**
     * Shows the catalog's generic error text, the same as GENERIC_ERROR. Only the type differs,
     * and onClick treats both the same way.
     */
    public static void errorResetPassword(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.RESET_PASSWORD_ERROR);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    /**
     * Shares the OPERATION_SUCCESS catalog text in onCreate.
     */
    public static void successResetPassword(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.RESET_PASSWORD_SUCCESS);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    public static void operationGenericSuccess(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.OPERATION_SUCCESS);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    /**
     * The boolean picks between two types: true gives ALARM_ON and false gives ALARM_OFF. Both
     * show the check icon with different catalog texts.
     */
    public static void alarmSet(final Activity activity, boolean on) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        if (on)
            intent.putExtra(USER_INFO_TYPE, UserInfoType.ALARM_ON);
        else
            intent.putExtra(USER_INFO_TYPE, UserInfoType.ALARM_OFF);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    /**
     * Its text comes from a local resource, so it does not depend on the config being loaded.
     */
    public static void tooManySelected(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(USER_INFO_TYPE, UserInfoType.TOO_MANY_SELECTED);
        ActivityUtils.startBlurredActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain every id looked up below, including frameLoginContainer for the
        // fragments added by loadNewFragment.
        setContentView(R.layout.activity_user_info);

        final ImageView imageViewIcon = (ImageView) findViewById(R.id.imageViewIcon);
        final TextView textViewMessage = (TextView) findViewById(R.id.textViewMessage);

        // The close icon is always wired. Its effect is decided later in onClick by userInfoType.
        findViewById(R.id.imageViewClose).setOnClickListener(this);

        Button buttonOK = (Button) findViewById(R.id.buttonOK);
        // The help text is always hidden, whatever the type.
        findViewById(R.id.textViewNeedHelp).setVisibility(View.GONE);
        buttonOK.setOnClickListener(this);

        // Without the extra, userInfoType stays null and the layout shows its default content with
        // no talkback event.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(USER_INFO_TYPE)) {
            // The enum comes back from the Bundle as a Serializable and is cast here. A value of
            // another type under this key would fail the cast.
            userInfoType = (UserInfoType) getIntent().getExtras().get(USER_INFO_TYPE);

            if (userInfoType != null)
                switch (userInfoType) {
                    // This is the only case that shows and wires buttonOffline. It also relabels
                    // OK as a retry action, which onClick turns into finishing with
                    // RESULT_CANCELED.
                    case NO_CONNECTION_OFFLINE_SECTION:
                        textViewMessage.setText(getResources().getString(R.string.no_connection_at_start));
                        imageViewIcon.setImageResource(R.drawable.ic_rai_noconnection);
                        ((Button) findViewById(R.id.buttonOK)).setText(getResources().getString(R.string.re_try));
                        ((Button) findViewById(R.id.buttonOffline)).setVisibility(View.VISIBLE);
                        ((Button) findViewById(R.id.buttonOffline)).setOnClickListener(this);
                        break;
                    // Reveals the title view and sets it to the offline label. OK is relabelled to
                    // the plain ok text.
                    case NO_SECTION_FOR_OFFLINE:
                        textViewMessage.setText(getResources().getString(R.string.no_section_for_offline));
                        imageViewIcon.setImageResource(R.drawable.ic_rai_noconnection);
                        ((Button) findViewById(R.id.buttonOK)).setText(getResources().getString(R.string.ok_label));
                        ((TextView) findViewById(R.id.textViewTitle)).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.textViewTitle)).setText(getResources().getString(R.string.offline));
                        break;
                    // The playlist name defaults to an empty string when the extra is absent, so
                    // the placeholder is removed instead of left in the text.
                    case ADDED_TO_PLAYLIST:
                        String playlistNameValue = "";
                        if (getIntent().getExtras().containsKey(PLAYLIST_NAME))
                            playlistNameValue = getIntent().getStringExtra(PLAYLIST_NAME);
                        // Substitutes the name into the catalog template. For example, a template
                        // "Added to [nomePlaylist]" with name "Jazz" becomes "Added to Jazz". Only
                        // the exact bracketed token is replaced, and every occurrence of it is.
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getContenutoAggiuntoPlaylist().replace("[nomePlaylist]", playlistNameValue));
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    case ADDED_TO_FOLLOWED:
                        // This case and the other catalog-based cases read Singleton's config
                        // without a null check, so the config must be loaded before this screen
                        // opens with such a type.
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getContenutoAggiuntoPreferito());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    case ADDED_TO_OFFLINE:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getContenutoAggiuntoOffline());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    case ALARM_ON:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getSvegliaAttiva());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    case ALARM_OFF:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getSvegliaRimossa());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    case CONTENT_SAVED:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getContenutoAggiuntoAscoltoDopo());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    case ADDED_NEW_PLAYLIST:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getPlaylistCreata());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    case PLAYLIST_DOWNLOADED:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getPlaylistScaricata());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    // FOLLOWED_DELETED, SAVED_DELETED, PLAYLIST_DELETED and PODCAST_DELETED all
                    // show the same deleted-content text with the check icon.
                    case FOLLOWED_DELETED:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getContenutoEliminato());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    case SAVED_DELETED:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getContenutoEliminato());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    case PLAYLIST_DELETED:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getContenutoEliminato());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    case PODCAST_DELETED:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getContenutoEliminato());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    // PLAYLIST_CREATED and ADDED_NEW_PLAYLIST show identical text and icon.
                    case PLAYLIST_CREATED:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getPlaylistCreata());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    // The cases from here on use the not-available icon for warnings and errors,
                    // except the success cases further down, which switch back to the check icon.
                    case TOO_MANY_SELECTED:
                        textViewMessage.setText(getString(R.string.label_youradio1_tooManySelected));
                        imageViewIcon.setImageResource(R.drawable.ic_rai_content_not_available);
                        break;
                    case CONTENT_NOT_AVAILABLE:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getContenutoNonDisponibile());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_content_not_available);
                        break;
                    case ERROR_LISTEN_OFFLINE:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getErroreContenutoScaricato());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_content_not_available);
                        break;
                    case ERROR_LISTEN_OFFLINE_JUST_EXIST:
                        textViewMessage.setText(getResources().getString(R.string.errorListenOfflineJustExist));
                        imageViewIcon.setImageResource(R.drawable.ic_rai_content_not_available);
                        break;
                    case GENERIC_ERROR:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getErroreGenerico());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_content_not_available);
                        break;
                    case UPDATE_PROFILE_SUCCESS:
                        textViewMessage.setText(getResources().getString(R.string.success_update_profile));
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    // A successful password reset reuses the generic operation-done text.
                    case RESET_PASSWORD_SUCCESS:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getOperazioneEseguita());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    case NO_EMPTY_SPACE:
                        textViewMessage.setText(getString(R.string.noMinFreeDiskSpace));
                        imageViewIcon.setImageResource(R.drawable.ic_rai_content_not_available);
                        break;
                    case OPERATION_SUCCESS:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getOperazioneEseguita());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_check);
                        break;
                    // The login prompt reveals layoutNeedLogin, wires the register link and
                    // relabels OK as login. The generic text is set first so it remains if no
                    // subtype is given or the subtype is null.
                    case NEED_LOGIN:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getLoginGenerico());
                        findViewById(R.id.layoutNeedLogin).setVisibility(View.VISIBLE);
                        findViewById(R.id.textViewRegister).setOnClickListener(this);
                        imageViewIcon.setImageResource(R.drawable.ic_rai_need_login);
                        buttonOK.setText(getString(R.string.label_login));
                        // The subtype only overrides the message. The icon, the buttons and the OK
                        // behaviour stay those of NEED_LOGIN.
                        if (getIntent().getExtras().containsKey(NEED_LOGIN_TYPE)) {
                            // Like the main type, this arrives as a Serializable and is cast to
                            // the enum.
                            NeedLoginType needLoginType = (NeedLoginType) getIntent().getExtras().get(NEED_LOGIN_TYPE);
                            if (needLoginType != null)
                                switch (needLoginType) {
                                    // ADD_PLAYLIST maps to the follow-playlist login prompt, not
                                    // to an add-to-playlist text.
                                    case ADD_PLAYLIST:
                                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getLoginSeguiPlaylist());
                                        break;
                                    case CREATE_PLAYLIST:
                                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getLoginCreaPlaylist());
                                        break;
                                    case FOLLOW_PROGRAM:
                                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getLoginAggiungiPreferito());
                                        break;
                                    case LOGIN_LISTEN_AFTER:
                                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getLoginAscoltaDopo());
                                        break;
                                    case OFFLINE_PROGRAM:
                                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getLoginOffline());
                                        break;
                                    case LOGIN_PLALIST_DOWNLOAD:
                                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getLoginPlaylistDownload());
                                        break;
                                    case ADD_REMINDER:
                                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getLoginAggiungiReminder());
                                        break;
                                    case LOGIN_YOURADIO1:
                                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getLoginYouradio());
                                        break;
                                    // GENERIC writes the same text already set before the inner
                                    // switch, so it leaves the message unchanged.
                                    case GENERIC:
                                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getLoginGenerico());
                                        break;

                                }
                        }
                        break;
                    case LOGIN_ERROR:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getLoginErrore());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_content_not_available);
                        break;
                    // A password reset error shows only the catalog's generic error text, with no
                    // reset-specific message.
                    case RESET_PASSWORD_ERROR:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getErroreGenerico());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_content_not_available);
                        break;
                    case ERROR_ADDED_LISTEN_AFTER:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getErroreContenutoAggiuntoAscoltoDopo());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_content_not_available);
                        break;
                    case ERROR_ADDED_LISTEN_AFTER_JUST_EXIST:
                        textViewMessage.setText(getResources().getString(R.string.errorAddedListenAfterJustExist));
                        imageViewIcon.setImageResource(R.drawable.ic_rai_content_not_available);
                        break;
                    case ERROR_CONTENT_ADDED_TO_FAVORITE:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getErroreContenutoAggiuntoPreferito());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_content_not_available);
                        break;
                    case ERROR_CONTENT_ADDED_TO_FAVORITE_JUST_EXIST:
                        textViewMessage.setText(getResources().getString(R.string.errorContentAddedToFavoriteJustExist));
                        imageViewIcon.setImageResource(R.drawable.ic_rai_content_not_available);
                        break;
                    case ERROR_CONTENT_ADDED_TO_PLAYLIST:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getErroreContenutoAggiuntoPlaylist());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_content_not_available);
                        break;
                    case ERROR_FOLLOW_PLAYLIST:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getPlaylistErroreSeguiPlaylist());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_content_not_available);
                        break;
                    case ERROR_PLAYLIST:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getPlaylistErrore());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_content_not_available);
                        break;
                    // The two connection-type cases reuse the no-connection icon from the offline
                    // cases with catalog texts.
                    case ONLY_WIFI:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getRiproduzioneSoloWiFi());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_noconnection);
                        break;
                    case MOBILE_CONNECTION:
                        textViewMessage.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getNoWifi());
                        imageViewIcon.setImageResource(R.drawable.ic_rai_noconnection);
                        break;
                }
            // Runs after the switch, so the spoken text is the final message after any NEED_LOGIN
            // override. For an unmatched type, it is the layout's default text.
            RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(textViewMessage.getText().toString());
        }
    }

    /**
     * Routes each clickable view by id. The buttonOK and imageViewClose branches then switch on
     * userInfoType, which assumes onCreate found the type extra.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonOK:
                // OK closes the screen for most types. NO_CONNECTION_OFFLINE_SECTION also sets
                // RESULT_CANCELED. NEED_LOGIN keeps the activity open and layers LoginFragment
                // over it.
                switch (userInfoType) {
                    case NO_CONNECTION_OFFLINE_SECTION:
                        setResult(RESULT_CANCELED);
                        finish();
                        break;
                    case NEED_LOGIN:
                        loadNewFragment(LoginFragment.newInstance());
                        break;
                    case CONTENT_NOT_AVAILABLE:
                    case NO_SECTION_FOR_OFFLINE:
                    case ADDED_TO_PLAYLIST:
                    case ADDED_TO_FOLLOWED:
                    case ADDED_TO_OFFLINE:
                    case ALARM_ON:
                    case ALARM_OFF:
                    case FOLLOWED_DELETED:
                    case SAVED_DELETED:
                    case PLAYLIST_DELETED:
                    case PODCAST_DELETED:
                    case PLAYLIST_CREATED:
                    case CONTENT_SAVED:
                    case ADDED_NEW_PLAYLIST:
                    case PLAYLIST_DOWNLOADED:
                    case ERROR_CONTENT_ADDED_TO_FAVORITE:
                    case ERROR_CONTENT_ADDED_TO_FAVORITE_JUST_EXIST:
                    case ERROR_ADDED_LISTEN_AFTER:
                    case ERROR_ADDED_LISTEN_AFTER_JUST_EXIST:
                    case ERROR_LISTEN_OFFLINE:
                    case ERROR_LISTEN_OFFLINE_JUST_EXIST:
                    case ERROR_PLAYLIST:
                    case ERROR_CONTENT_ADDED_TO_PLAYLIST:
                    case ERROR_FOLLOW_PLAYLIST:
                    case LOGIN_ERROR:
                    case UPDATE_PROFILE_SUCCESS:
                    case RESET_PASSWORD_ERROR:
                    case RESET_PASSWORD_SUCCESS:
                    case OPERATION_SUCCESS:
                    case TOO_MANY_SELECTED:
                    case NO_EMPTY_SPACE:
                    case GENERIC_ERROR:
                    case MOBILE_CONNECTION:
                    case ONLY_WIFI:
                        finish();
                        break;
                }
                break;
            // Reachable only when onCreate made buttonOffline visible, which happens only for
            // NO_CONNECTION_OFFLINE_SECTION. The spinner is shown while the config is checked.
            case R.id.buttonOffline:
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);

                // With no config in Singleton, falls back to the JSON bundled in assets, so the
                // offline section can open without network access.
                if (Singleton.getInstance().getResponseConfigRai() == null) {
                    try {
                        InputStream is = this.getAssets().open("RaiRadioConfig.json");

                        // The buffer is sized from available() and filled by one read() call. The
                        // bytes are decoded as UTF-8 and parsed by Gson into the same config type
                        // the network path stores.
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        //noinspection ResultOfMethodCallIgnored
                        is.read(buffer);
                        is.close();
                        String raiRadioConfigRaiString = new String(buffer, "UTF-8");
                        ResponseConfigRai responseConfigRai = new Gson().fromJson(raiRadioConfigRaiString, ResponseConfigRai.class);
                        // Stores the parsed config so the check below and later screens see it.
                        Singleton.getInstance().setResponseConfigRai(responseConfigRai);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Switching to offline needs a config with a non-empty base URL. Otherwise the
                // spinner is hidden again, a short toast reports a data error, and the screen
                // stays open.
                if (Singleton.getInstance().getResponseConfigRai() != null && !TextUtils.isEmpty(Singleton.getInstance().getResponseConfigRai().getBaseUrl()))
                    goToOffline();
                else {
                    if (progressBar != null)
                        progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(this, getString(R.string.error_data), Toast.LENGTH_SHORT).show();
                }
                break;
            // Closing matches OK except for NEED_LOGIN, which finishes here instead of opening the
            // login fragment.
            case R.id.imageViewClose:
                switch (userInfoType) {
                    case NO_CONNECTION_OFFLINE_SECTION:
                        setResult(RESULT_CANCELED);
                        finish();
                        break;
                    case CONTENT_NOT_AVAILABLE:
                    case NEED_LOGIN:
                    case NO_SECTION_FOR_OFFLINE:
                    case ADDED_TO_PLAYLIST:
                    case ADDED_TO_FOLLOWED:
                    case ADDED_TO_OFFLINE:
                    case ALARM_ON:
                    case ALARM_OFF:
                    case FOLLOWED_DELETED:
                    case SAVED_DELETED:
                    case PLAYLIST_DELETED:
                    case PODCAST_DELETED:
                    case PLAYLIST_CREATED:
                    case CONTENT_SAVED:
                    case ADDED_NEW_PLAYLIST:
                    case PLAYLIST_DOWNLOADED:
                    case ERROR_CONTENT_ADDED_TO_FAVORITE:
                    case ERROR_CONTENT_ADDED_TO_FAVORITE_JUST_EXIST:
                    case ERROR_ADDED_LISTEN_AFTER:
                    case ERROR_ADDED_LISTEN_AFTER_JUST_EXIST:
                    case ERROR_LISTEN_OFFLINE:
                    case ERROR_LISTEN_OFFLINE_JUST_EXIST:
                    case ERROR_PLAYLIST:
                    case ERROR_CONTENT_ADDED_TO_PLAYLIST:
                    case ERROR_FOLLOW_PLAYLIST:
                    case LOGIN_ERROR:
                    case UPDATE_PROFILE_SUCCESS:
                    case RESET_PASSWORD_ERROR:
                    case GENERIC_ERROR:
                    case RESET_PASSWORD_SUCCESS:
                    case OPERATION_SUCCESS:
                    case TOO_MANY_SELECTED:
                    case NO_EMPTY_SPACE:
                    case MOBILE_CONNECTION:
                    case ONLY_WIFI:
                        finish();
                        break;
                }
                break;
            // The register link is only wired in the NEED_LOGIN case of onCreate, so this branch
            // is reached only from the login prompt.
            case R.id.textViewRegister:
                goToRegistration();
                break;
        }
    }

    /**
     * Only a checked toggleButtonRemember writes to shared preferences, storing true under
     * KEY_NOCONNECTION_CHECK. Unchecking writes nothing, so an earlier true value stays.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.toggleButtonRemember && isChecked)
            RaiRadioApplication.getInstance().getShared().edit().putBoolean(Constant.KEY_NOCONNECTION_CHECK, true).apply();
    }

    /**
     * Hands the login choice back to the caller as the GO_TO_LOGIN result code and closes the
     * screen.
     */
    private void goToLogin() {
        setResult(Constant.GO_TO_LOGIN);
        finish();
    }

    /**
     * Sets a static field on the application class and the GO_TO_OFFLINE_SECTION result code
     * before finishing. The field stays true after this activity is gone until some code resets
     * it.
     */
    private void goToOffline() {
        RaiRadioApplication.offlineSectionSelectedFromUserInfoActivity = true;
        setResult(Constant.GO_TO_OFFLINE_SECTION);
        finish();
    }

    /**
     * Fetches the user configuration asynchronously and adds the registration fragment only once
     * the listener's onResponse runs. If it never responds, nothing appears. The domain API key
     * from the response seeds RegistrationData with the flag set to false.
     */
    private void goToRegistration() {
        RaiRadioApplication.getUserController().getConfiguration(new ListenerAdapter<UserController.UserConfiguration>(getClass()) {
            @Override
            public void onResponse(UserController.UserConfiguration response) {
                RegistrationData rData = new RegistrationData(response.getDomainApiKey(), false);
                UserInfoActivity.this.loadNewFragment(RegistrationFragment.newInstance(rData));
            }
        });
    }

    /**
     * Adds instead of replacing, so the message stays underneath the fragment in
     * frameLoginContainer. The back-stack entry lets onBackPressed pop back to the message.
     * commitAllowingStateLoss lets the commit go through after the state is saved, at the cost of
     * losing the transaction if that state is later restored.
     */
    public void loadNewFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLoginContainer, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * For NO_CONNECTION_OFFLINE_SECTION, RESULT_CANCELED is set first, so Back reports the same
     * result as OK or close even when it only pops a fragment.
     */
    @Override
    public void onBackPressed() {
        if (userInfoType != null)
            switch (userInfoType) {
                case NO_CONNECTION_OFFLINE_SECTION:
                    setResult(RESULT_CANCELED);
                    break;
            }
        try {
            // When any fragment is attached, Back pops the most recent transaction and leaves the
            // activity open. With none, the default handling runs. Exceptions from either call are
            // printed and swallowed.
            if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0)
                getSupportFragmentManager().popBackStack();
            else
                super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
