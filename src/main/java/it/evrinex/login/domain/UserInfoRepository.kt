package it.evrinex.login.domain

import it.evrinex.login.domain.model.response.DevicePaired
import it.evrinex.login.domain.model.response.PairedUsers
import it.evrinex.login.domain.model.response.PairingDevice
import it.evrinex.login.domain.model.response.PrivacyUpdate
import it.evrinex.login.domain.model.response.Unpairing
import it.evrinex.login.domain.model.response.User
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.remote.model.request.PrivacyUpdateRequest

import okhttp3.ResponseBody

/**
 * Repository that handles all the User profile and info API calls.
 */
interface UserInfoRepository {

    /**
     * The caller passes the auth token explicitly instead of having it taken from the active user.
     * The pin is an Int, so leading zeros in the entered code are not kept.
     */
    suspend fun pairingDevice(
        url: String, domainApiKey: String, pin: Int, authToken: String
    ): ResourceState<PairingDevice>

    /**
     * Identifies the device by appId and takes a refresh token URL; no auth token is passed in,
     * unlike unpairing.
     */
    suspend fun unpairingDevice(
        url: String, refreshTokenUrl: String, domainApiKey: String, appId: Int
    ): ResourceState<Unpairing>

    /**
     * Token-based counterpart of unpairingDevice: it takes authToken, with no appId or refresh
     * token URL.
     */
    suspend fun unpairing(
        url: String, domainApiKey: String, authToken: String
    ): ResourceState<Unpairing>

    /**
     * retrieve the user refreshed info from the server
     *
     * Retrieves the user refreshed info from the server. On success it updates the
     * user saved in the database
     *
     * @throws [Exception] if the operation fails
     */
    suspend fun refreshUserInfo(
        url: String, domainApiKey: String
    )

    /**
     * retrieve the [PairedUsers]
     *
     * Retrieves list of [PairedUsers] associated with the current active user.
     *
     * @param url to access the api entry point accessing remote conf
     * @param domainApiKey domain api key
     * @param authToken auth token of active user
     *
     * @throws [Exception] if the operation fails
     */
    suspend fun getPairedUsers(
        url: String, domainApiKey: String, authToken: String
    ): ResourceState<PairedUsers>

    /**
     * retrieve the [DevicePaired] list
     *
     * Retrieves list of [DevicePaired] associated with the active user.
     *
     * @param url to access the api entry point accessing remote conf
     * @param domainApiKey domain api key
     *
     * @throws [Exception] if the operation fails
     */
    suspend fun getDevicePaired(
        url: String, domainApiKey: String
    ): ResourceState<List<DevicePaired>>

    /**
     * update the active user information on remote server
     *
     * Updates the active user information stored on remote server.
     * On success it updates the user saved in the database.
     *
     * @param url api entry point accessing remote conf
     * @param domainApiKey domain api key
     * @return the new active user
     *
     * @throws [Exception] if the operation fails
     */
    suspend fun updateActiveUserInfo(url: String, domainApiKey: String): ResourceState<User>

    /**
     * update the active user information on remote server
     *
     * @param url api entry point accessing remote conf
     * @param urlUserInfo user info api entry point
     * @param domainApiKey domain api key
     * @param firstName user name
     * @param lastName user surname
     * @param birthDate user date of birth
     * @param gender user genderCode
     * @return a [Boolean] value indicating the result of the operation
     * @throws [Exception] if the operation fails
     */
    suspend fun setUserBirthDate(
        url: String,
        urlUserInfo: String,
        domainApiKey: String,
        firstName: String,
        lastName: String,
        birthDate: String,
        gender: String
    ): ResourceState<Boolean>

    /**
     * update the privacy for ad profile
     *
     * Updates the privacy for ad profile on remote server for the active user
     *
     * @param url to access the api entry point accessing remote conf
     * @param token the user token
     * @param domainApiKey domain api key
     * @param isProfiledAdvAccepted the user privacy value for ad profile
     * @return a [ResourceState] indicating the success of the operation
     * @throws [Exception] if the operation fails
     */
    suspend fun setProfiledAdv(
        url: String,
        token: String,
        domainApiKey: String,
        isProfiledAdvAccepted: Boolean
    ): ResourceState<Unit>

    /**
     * retrieves the privacy for ad profile
     *
     * Retrieves the privacy for ad profile from remote server for the active user
     *
     * @param url to access the api entry point accessing remote conf
     * @param token the user token
     * @param domainApiKey domain api key
     * @param forceUpdate whether the value must be fetched again
     * @return a [Boolean] value indicating the value set by the user
     * @throws [Exception] if the operation fails
     */
    suspend fun getProfiledAdv(
        url: String,
        token: String,
        domainApiKey: String,
        forceUpdate: Boolean,
    ): ResourceState<Boolean>

    /**
     * request for update the Privacy on the server for active user
     *
     * @param url The URL to access the API entry point accessing remote conf.
     * @param token The token of the user for which privacy is being updated.
     * @param domainApiKey The domain API key.
     * @param info The privacy update request.
     *
     * @return A [ResourceState] of [PrivacyUpdate] indicating the success of the operation.
     *
     * @throws [Exception] if the operation fails.
     */
    suspend fun updatePrivacy(
        url: String,
        token: String,
        domainApiKey: String,
        info: PrivacyUpdateRequest
    ): ResourceState<PrivacyUpdate>

    /**
     * Add a new user by token through token renewal.
     *
     * @param url The URL to access the API entry point.
     * @param domainApiKey The domain API key.
     * @param token The token for the new user.
     * @param refreshToken The refresh token for the new user.
     * @return A [ResourceState] of [User] indicating the success of the operation.
     * @throws [Exception] if the operation fails.
     */
    suspend fun addUserByToken(
        url: String,
        domainApiKey: String,
        token: String,
        refreshToken: String
    ): ResourceState<User>

    /**
     * Get the raw info of the user.
     *
     * @param url The URL to access the API entry point.
     * @param domainApiKey The domain API key.
     * @return A [ResourceState] of [ResponseBody] indicating the success of the operation.
     * @throws [Exception] if the operation fails.
     */
    suspend fun getUserInfoRaw(
        url: String,
        domainApiKey: String
    ): ResourceState<ResponseBody>
}
