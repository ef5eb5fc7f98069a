/*
 * Declares the suspend network calls for a signed-in user: device pairing and unpairing, user info
 * as a parsed entity or a raw body, paired users, privacy updates, and profiled advertising
 * consent. Every call takes the endpoint url, the domain api key and the user's token explicitly.
 * The position of the key and the token varies between methods, and both are Strings, so swapped
 * arguments still compile.
 */
package it.evrinex.login.data

import it.evrinex.login.data.model.response.DevicePairedEntity
import it.evrinex.login.data.model.response.PairedUsersEntity
import it.evrinex.login.data.model.response.PairingDeviceEntity
import it.evrinex.login.data.model.response.PrivacyUpdateEntity
import it.evrinex.login.data.model.response.ProfiledAdvEntity
import it.evrinex.login.data.model.response.UnpairingEntity
import it.evrinex.login.data.model.response.UserInfoEntity
import it.evrinex.login.remote.model.request.PrivacyUpdateRequest
import okhttp3.ResponseBody

interface UserInfoRemoteDataSource {
    suspend fun pairingDevice(
        url: String,
        domainApiKey: String,
        pin: Int,
        authToken: String
    ): PairingDeviceEntity

    suspend fun getDevicePaired(url: String, domainApiKey: String, authToken: String): List<DevicePairedEntity>

    suspend fun unpairing(url: String, domainApiKey: String, authToken: String): UnpairingEntity

    suspend fun setUserBirthDate(
        url: String,
        authToken: String,
        domainApiKey: String,
        firstName: String,
        lastName: String,
        birthDate: String,
        gender: String
    ): Boolean

    suspend fun userInfo(
        url: String,
        token: String,
        domainApiKey: String
    ): UserInfoEntity

    /**
     * This makes the same kind of request as userInfo but returns the body unparsed.
     */
    suspend fun userInfoRaw(
        url: String,
        token: String,
        domainApiKey: String
    ): ResponseBody


    suspend fun getPairedUsers(url: String, domainApiKey: String, authToken: String): PairedUsersEntity

    suspend fun updatePrivacy(url: String, token: String, domainApiKey: String, body: PrivacyUpdateRequest):PrivacyUpdateEntity

    suspend fun getProfiledAdv(url: String, token: String, domainApiKey: String):ProfiledAdvEntity

    /**
     * Only completion without an exception signals success, because nothing is returned.
     */
    suspend fun setProfiledAdv(url: String, token: String, domainApiKey: String, isProfiledAdvAccepted: Boolean)
}
