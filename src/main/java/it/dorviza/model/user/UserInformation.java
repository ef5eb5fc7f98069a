package it.dorviza.model.user;

import android.content.SharedPreferences;
import android.text.TextUtils;

import it.dorviza.RaiRadioApplication;
import it.dorviza.network.responses.LoginResponse;
import it.dorviza.rest.model.response.ResponseUserInfo;
import it.dorviza.util.DateUtils;
import it.dorviza.util.GeolocalizationPreference;

import java.io.Serializable;

/**
 * Object storing all the user credentials & informations
 *
 * User informations:
 * <ul>
 * <li> {@link #id }: User's id</li>
 * <li> {@link #idSso }: User's SSO id</li>
 * <li> {@link #token }: User's token</li>
 * <li> {@link #firstName }: User's first name</li>
 * <li> {@link #lastName } :User's last name</li>
 * <li> {@link #gender } :User's gender</li>
 * <li> {@link #thumbnail } :User's thumbnail</li>
 * <li> {@link #birthDate }: User's birth date as unix timestamp  in milliseconds</li>
 * <li> {@link #region }: Preferred region</li>
 * <li> {@link #authorization }: Authorization token</li>
 * <li> {@link #refreshToken }: Token used to refresh the user credentials</li>
 * <li> {@link #ua }: User's ua token</li>
 * <li> {@link #email }: User's email </li>
 * </ul>
 *
 * Login informations:
 * <ul>
 * <li> {@link #isFromSocial }: Boolean indicating if the user was logged with a Social provider.</li>
 * <li> {@link #photo }: URL of user's photo</li>
 * <li> {@link #socialPhoto }: URL of social photo</li>
 * </ul>
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class UserInformation implements Serializable {
    // Fixed at 0. Changing it makes previously serialized instances unreadable.
    private static final long serialVersionUID = 0;

    // Keys used by the shared preferences
    private static final String ID = "USER_ID";
    // These strings are the persisted key names. Renaming one drops values already stored under
    // the old name.
    private static final String ID_SSO = "USER_ID_SSO";
    private static final String TOKEN = "USER_TOKEN";
    private static final String PRIVACY_POLICY_IS_ACCEPTED = "USER_PRIVACY_POLICY_IS_ACCEPTED";
    private static final String PERSONALIZZAZIONE = "PERSONALIZZAZIONE";
    private static final String FIRST_NAME = "USER_FIRST_NAME";
    private static final String LAST_NAME = "USER_LAST_NAME";
    private static final String THUMBNAIL = "USER_THUMBNAIL_URL";
    private static final String GENDER = "USER_GENDER";
    private static final String PHOTO = "USER_PHOTO_URL";
    private static final String SOCIAL_PHOTO = "SOCIAL_USER_PHOTO_URL";
    private static final String EMAIL = "USER_EMAIL";
    private static final String PREFERRED_REGION = "PREFERRED_REGION";
    private static final String IS_FROM_SOCIAL = "IS_FROM_SOCIAL";
    private static final String BIRTH_DATE = "USER_BIRTH_DATE";
    private static final String AUTHORIZATION = "AUTHORIZATION";
    private static final String REFRESH_TOKEN = "REFRESH_TOKEN";
    private static final String UA = "ua";

    // User informations
    private final String id;
    // id, idSso, thumbnail, socialPhoto and isFromSocial never change after construction. No
    // update path changes them in memory.
    private final String idSso;
    private String token;
    private boolean privacyPolicyIsAccepted;
    private boolean personalizzazione;
    private String firstName;
    private String lastName;
    private final String thumbnail;
    private String gender;
    private String photo;
    private final String socialPhoto;
    private Long birthDate;
    private String region;
    private String email;
    private String authorization;
    private String refreshToken;
    private final boolean isFromSocial;
    private String ua;

    // Instances come only from the static from() and load() factories.
    private UserInformation(final String id, final String idSso, final String token, final boolean privacyPolicyIsAccepted,
                            final boolean personalizzazione, final String firstName, final String lastName,
                            final String thumbnail, final String photo, final String socialPhoto,
                            final String email, final boolean isFromSocial, final String gender, final Long birthDate, final String region,
                            final String authorization, final String refreshToken, final String ua ) {

        this.id     = id;
        this.idSso  = idSso;
        this.token  = token;
        this.privacyPolicyIsAccepted = privacyPolicyIsAccepted;
        this.personalizzazione = personalizzazione;
        this.firstName = firstName;
        this.lastName = lastName;
        this.thumbnail = thumbnail;
        this.photo = photo;
        this.socialPhoto = socialPhoto;
        this.email = email;
        this.isFromSocial = isFromSocial;
        this.gender = gender;
        this.birthDate = birthDate;
        this.region = region;
        this.authorization = authorization;
        this.refreshToken = refreshToken;
        this.ua = ua;
    }

    /**
     * Parse user information in a new instance of this object
     * @param loginResponse New user informations to use to create the object
     * @return New instance of this object with the informations from the response
     */
    public static UserInformation from(final LoginResponse loginResponse) {
        // Passes a null uid, so the resulting id is null and the region is the fixed default of
        // the two-argument overload.
        return UserInformation.from(null, loginResponse);
    }

    /**
     * Parse user information in a new instance of this object
     * @param loginResponse New user informations to use to create the object
     * @return New instance of this object with the informations from the response
     */
    public static UserInformation from(final String uid, final String favouriteProvince, final String preselectedRegion, final LoginResponse loginResponse) {
        // loginResponse and its registration data must be non-null, or the getters below throw. id
        // is taken from the uid argument. The token field comes from the response. The privacy
        // flag is read from the response, and the region comes from preselectedRegion.
        final RegistrationData registrationData = loginResponse.getRegistrationData();

        final String id             = uid;
        final String idSso          = loginResponse.getRaiSsoUid();
        final String token          = loginResponse.getToken();
        final boolean isPrivacyPolicyAccepted = loginResponse.isPrivacyPolicyIsAccepted();
        final boolean isPersonalizzazione = loginResponse.isPersonalizzazione();


        final String firstName      = registrationData.getFirstName();
        final String lastName       = registrationData.getLastName();
        final String thumbnail      = registrationData.getThumbnail();

        final String photo          = registrationData.getPhoto();
        final String socialPhoto    = registrationData.getSocialPhoto();
        final String email          = registrationData.getEmail();
        final String gender         = registrationData.getGender();
        // A missing birthday becomes 0 milliseconds. Everywhere in this class 0 means "no birth
        // date".
        final Long birthDate        = registrationData.getBirthDay() != null ? registrationData.getBirthDay().getTime() : 0;

        final boolean isFromSocial  = registrationData.isFromSocial();

        final String ua = loginResponse.getUa();

        final String authorization = loginResponse.getAuthorization();
        final String refreshToken = loginResponse.getRefreshToken();

        return new UserInformation(
                id, idSso, token,
                isPrivacyPolicyAccepted, isPersonalizzazione,
                firstName, lastName,
                thumbnail,
                photo, socialPhoto,
                email, isFromSocial,
                gender,
                birthDate, preselectedRegion,
                authorization, refreshToken, ua);
    }

    /**
     * @param uid User's id
     * @param loginResponse New user informations to use to create the object
     * @return New instance of this object with the informations from the response
     */
    public static UserInformation from(final String uid, final LoginResponse loginResponse) {
        final RegistrationData registrationData = loginResponse.getRegistrationData();

        final String id             = uid;
        final String idSso          = loginResponse.getRaiSsoUid();
        final String token          = loginResponse.getToken();
        final String firstName      = registrationData.getFirstName();
        final String lastName       = registrationData.getLastName();
        final String thumbnail      = registrationData.getThumbnail();

        final String photo          = registrationData.getPhoto();
        final String socialPhoto    = registrationData.getSocialPhoto();
        final String email          = registrationData.getEmail();
        final String gender         = registrationData.getGender();
        final boolean isPrivacyPolicyAccepted = loginResponse.isPrivacyPolicyIsAccepted();
        final boolean isPersonalizzazione = loginResponse.isPersonalizzazione();

        // Same 0 sentinel for a missing birthday as in the four-argument overload.
        final Long birthDate        = registrationData.getBirthDay() != null ? registrationData.getBirthDay().getTime() : 0;

        final boolean isFromSocial  = registrationData.isFromSocial();

        final String authorization  = loginResponse.getAuthorization();
        final String refreshToken 	= loginResponse.getRefreshToken();

        // The region is always set to the fixed label "Pagina Regionale" here, whatever was stored
        // before.
        return new UserInformation(
                id, idSso, token,
                isPrivacyPolicyAccepted, isPersonalizzazione,
                firstName, lastName,
                thumbnail,
                photo, socialPhoto,
                email, isFromSocial,
                gender,
                birthDate, "Pagina Regionale",
                authorization, refreshToken, loginResponse.getUa());
    }

    // Merges server data: a field is overwritten only when the response carries a non-empty value,
    // so null or "" keeps the current one. A null response changes nothing and saves nothing.
    public void update(ResponseUserInfo response) {
        if(response != null) {
            // A date that parses to 0 is treated as absent, matching the 0 sentinel. The existing
            // birth date is kept.
            if (response.getBirthDate() != null && !TextUtils.isEmpty(response.getBirthDate()) && Long.valueOf(DateUtils.getTimeFromDate(response.getBirthDate())) != 0) {
                birthDate = DateUtils.getTimeFromDate(response.getBirthDate());
            }

            if(response.getFirstName() != null && !TextUtils.isEmpty(response.getFirstName())) {
                firstName = response.getFirstName();
            }

            if(response.getLastName() != null && !TextUtils.isEmpty(response.getLastName())) {
                lastName = response.getLastName();
            }

            if(response.getGender() != null && !TextUtils.isEmpty(response.getGender())) {
                gender = response.getGender();
            }

            if(response.getPhotoURL() != null && !TextUtils.isEmpty(response.getPhotoURL())) {
                photo = response.getPhotoURL();
            }

            if(response.getEmail() != null && !TextUtils.isEmpty(response.getEmail())) {
                email = response.getEmail();
            }
            // Boolean, not boolean: null leaves the flag alone, while an explicit false clears it.
            if(response.getPersonalizzazione() != null) {
                personalizzazione = response.getPersonalizzazione();
            }

            // The whole object is written back, not just the changed fields. apply() commits
            // asynchronously. The in-memory fields are already current.
            final SharedPreferences.Editor settings = RaiRadioApplication.getSharedPreferences().edit();
            this.save(settings);
            settings.apply();
        }

    }

    /**
     * Remove user data from shared preferences
     *
     * @param settings Managed shared preferences that will be used to unset the user's credentials
     */
    public static void remove(final SharedPreferences.Editor settings) {
        // Only queues removals on the editor. Nothing changes until the caller calls apply() or
        // commit().
        settings.remove(ID);
        settings.remove(ID_SSO);
        settings.remove(TOKEN);
        settings.remove(PRIVACY_POLICY_IS_ACCEPTED);
        settings.remove(PERSONALIZZAZIONE);
        settings.remove(FIRST_NAME);
        settings.remove(LAST_NAME);
        settings.remove(EMAIL);
        settings.remove(THUMBNAIL);
        settings.remove(PHOTO);
        settings.remove(SOCIAL_PHOTO);
        settings.remove(IS_FROM_SOCIAL);
        settings.remove(GENDER);
        settings.remove(BIRTH_DATE);
        settings.remove(PREFERRED_REGION);
        settings.remove(AUTHORIZATION);
        settings.remove(REFRESH_TOKEN);
        settings.remove(UA);
    }

    /**
     * Load user data from shared preferences
     *
     * @param settings Shared preferences containing user's credentials
     * @return UserInformation object containing the informations, null if the SSO is not present
     */
    public static UserInformation load(final SharedPreferences settings) {
        // The SSO id is the marker for a stored login. Without it the other keys are ignored and
        // null is returned. A stored empty string still yields an object, for which isComplete()
        // then reports false.
        final String idSso = settings.getString(ID_SSO, null);
        if (idSso == null){
            return null;
        }

        final String id         = settings.getString(ID, null);
        final String token      = settings.getString(TOKEN, null);
        final boolean privacyPolicyIsAccepted = settings.getBoolean(PRIVACY_POLICY_IS_ACCEPTED, false);
        final boolean personalizzazione = settings.getBoolean(PERSONALIZZAZIONE, false);
        final String email      = settings.getString(EMAIL, null);
        final String firstName  = settings.getString(FIRST_NAME, null);
        final String lastName   = settings.getString(LAST_NAME, null);
        final String thumbnail  = settings.getString(THUMBNAIL, null);
        final String photo  = settings.getString(PHOTO, null);
        final String socialPhoto = settings.getString(SOCIAL_PHOTO, null);
        final boolean isFromSocial = settings.getBoolean(IS_FROM_SOCIAL, false);
        final String gender     = settings.getString(GENDER, null);
        // Absent key loads as 0, the same "no birth date" sentinel used by from().
        final Long birthDate    = settings.getLong(BIRTH_DATE, 0);
        final String region     = settings.getString(PREFERRED_REGION, null);
        final String authorization = settings.getString(AUTHORIZATION, null);
        final String refreshToken = settings.getString(REFRESH_TOKEN, null);
        final String ua = settings.getString(UA, null);

        return new UserInformation(
                id, idSso, token,
                privacyPolicyIsAccepted, personalizzazione,
                firstName, lastName,
                thumbnail,
                photo, socialPhoto,
                email, isFromSocial,
                gender,
                birthDate, region,
                authorization, refreshToken, ua);
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    // Persists immediately. setAuthorization below only changes memory until the next save().
    public void setRefreshToken(final String refreshToken) {
        this.refreshToken = refreshToken;
        final SharedPreferences.Editor settings = RaiRadioApplication.getSharedPreferences().edit();
        this.save(settings);
        settings.apply();
    }

    public void setAuthorization(final String authorization) {
        this.authorization = authorization;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getRegion() {
        return region;
    }

    // The region goes to GeolocalizationPreference. This object's PREFERRED_REGION key is written
    // only on the next save().
    public void setRegion(final String region) {
        this.region = region;
        GeolocalizationPreference.saveRegion(region);
    }

    /**
     * Save data into the shared preferences
     * @param settings Settings used to save this object format
     */
    public void save(final SharedPreferences.Editor settings) {
        // Writes every field, but only on the editor, so the caller must apply or commit. On
        // Android, putString with null acts as remove, so null fields delete their key.
        settings.putString(ID, this.id);
        settings.putString(ID_SSO, this.idSso);
        settings.putString(TOKEN, this.token);
        settings.putBoolean(PRIVACY_POLICY_IS_ACCEPTED, this.privacyPolicyIsAccepted);
        settings.putBoolean(PERSONALIZZAZIONE, this.personalizzazione);

        settings.putString(FIRST_NAME, this.firstName);
        settings.putString(LAST_NAME, this.lastName);
        settings.putString(EMAIL, this.email);
        settings.putString(THUMBNAIL, this.thumbnail);
        settings.putString(PREFERRED_REGION, this.region);
        settings.putString(PHOTO, this.photo);
        settings.putString(SOCIAL_PHOTO, this.socialPhoto);
        settings.putBoolean(IS_FROM_SOCIAL, this.isFromSocial);
        settings.putString(GENDER, this.gender);
        // putLong takes a primitive, so birthDate must not be null. Every factory supplies 0
        // instead of null.
        settings.putLong(BIRTH_DATE, this.birthDate);
        settings.putString(AUTHORIZATION, this.authorization);
        settings.putString(REFRESH_TOKEN, this.refreshToken);
        settings.putString(UA, this.ua);
    }

    /**
     * Update shared preferences with new data (only the updatable fields)
     * @param settings Managed shared preferences that will be used to update the fields
     * @param registrationData POJO containing new informations
     */
    public void update(final SharedPreferences.Editor settings, final RegistrationData registrationData) {
        settings.putString(FIRST_NAME, registrationData.getFirstName());
        settings.putString(LAST_NAME, registrationData.getLastName());
        settings.putString(THUMBNAIL, registrationData.getThumbnail());
        settings.putString(PHOTO, registrationData.getPhoto());
        settings.putString(SOCIAL_PHOTO, registrationData.getSocialPhoto());
        settings.putString(GENDER, registrationData.getGender());

        if(registrationData.getBirthDay() != null) {
            settings.putLong(BIRTH_DATE, registrationData.getBirthDay().getTime());
        }
    }

    /**
     * Update user's informations
     * @param firstName New first name
     * @param lastName New last name
     * @param gender New gender
     */
    public void update(final String firstName, final String lastName, final String gender) {
        // Null values are accepted and stored as missing keys. The name getters then return "".
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;

        final SharedPreferences.Editor settings = RaiRadioApplication.getSharedPreferences().edit();
        this.save(settings);
        settings.apply();
    }

    /**
     * Retrieve user's id
     * @return User's id
     */
    public String getId(){ return this.id; }

    /**
     * Retrieve user's SSO id
     * @return User's SSO id
     */
    public String getIdSso(){ return this.idSso; }

    /**
     * Retrieve user's token
     * @return User's token
     */
    public String getToken(){ return this.token; }

    // Never returns null. Removes CR, LF and every space, so "Mary Ann" comes back as "MaryAnn".
    // The last-name getter keeps spaces. The stored values are not altered.
    public String getFirstName(){ return this.firstName == null ? "" : this.firstName.replace("\r", "").replace("\n", "").replace(" ", ""); }
    public String getLastName(){ return this.lastName == null ? "" : this.lastName.replace("\r", "").replace("\n", ""); }
    public String getGender(){ return this.gender; }
    public Long getBirthDate(){ return this.birthDate; }
    public String getThumbnail(){ return this.thumbnail; }
    public String getEmail() { return this.email; }
    public String getPhoto(){ return this.photo; }
    public String getSocialPhoto(){ return this.socialPhoto; }
    public boolean isFromSocial() {
        return this.isFromSocial;
    }

    /**
     * Retrieve user's login status
     * @return True if the user's SSO id is set
     */
    public boolean isComplete(){ return !TextUtils.isEmpty(this.idSso); }

    /**
     * Retrieve user's ua token
     * @return User's ua token
     */
    public String getUa(){ return this.ua; }

    public boolean isPrivacyPolicyIsAccepted() {
        return privacyPolicyIsAccepted;
    }

    public boolean isPersonalizzazione() {
        return personalizzazione;
    }

    // Each of these setters rewrites the whole object to the app's shared preferences,
    // asynchronously via apply().
    public void setPrivacyPolicyIsAccepted(boolean privacyPolicyIsAccepted) {
        this.privacyPolicyIsAccepted = privacyPolicyIsAccepted;
        final SharedPreferences.Editor settings = RaiRadioApplication.getSharedPreferences().edit();
        this.save(settings);
        settings.apply();
    }

    public void setPersonalizzazione(boolean personalizzazione) {
        this.personalizzazione = personalizzazione;
        final SharedPreferences.Editor settings = RaiRadioApplication.getSharedPreferences().edit();
        this.save(settings);
        settings.apply();
    }
}
