/*
 * Wraps remote user-info, privacy, advertising-consent and device-pairing calls in ResourceState
 * results and keeps the locally stored active profile in step with them. Profile storage and token
 * refresh come from LoginRepositoryImpl: getActiveProfile supplies tokens when the caller passes
 * none, and saveUser, updateActiveUser and updateUserAdvInfo write results back. Data flows from a
 * remote DTO through mapToDomain or mapToUser, is persisted where relevant, and is returned as
 * OnSuccess. Exceptions usually become OnError, but addUserByToken and unpairingDevice have no try
 * block of their own, so their callers see any exception thrown.
 */
package it.evrinex.login.data

import android.content.SharedPreferences
import it.evrinex.login.data.model.mapper.mapToDomain
import it.evrinex.login.data.model.mapper.mapToUser
import it.evrinex.login.domain.UserInfoRepository
import it.evrinex.login.domain.model.request.AppIdParams
import it.evrinex.login.domain.model.response.DevicePaired
import it.evrinex.login.domain.model.response.PairedUsers
import it.evrinex.login.domain.model.response.PairingDevice
import it.evrinex.login.domain.model.response.PrivacyUpdate
import it.evrinex.login.domain.model.response.Unpairing
import it.evrinex.login.domain.model.response.User
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.presentation.utils.getSafeAuthToken
import it.evrinex.login.remote.model.request.PrivacyUpdateRequest
import okhttp3.ResponseBody

/**
 * The remote user-info source is kept as a field, while the login source and preferences go only
 * to the parent, which owns profile persistence.
 */
class UserInfoRepositoryImpl(
    private val userInfoRemoteDataSource: UserInfoRemoteDataSource,
    loginRemoteDataSource: LoginRemoteDataSource,
    sharedPreferences: SharedPreferences
) : LoginRepositoryImpl(loginRemoteDataSource, sharedPreferences), UserInfoRepository {

    override suspend fun updatePrivacy(
        url: String,
        token: String,
        domainApiKey: String,
        info: PrivacyUpdateRequest
    ): ResourceState<PrivacyUpdate> {
        return try {
            val data = userInfoRemoteDataSource.updatePrivacy(
                url = url, token = token, domainApiKey = domainApiKey, body = info
            )
            ResourceState.OnSuccess(data.mapToDomain())
        } catch (e: Exception) {
            ResourceState.OnError(e)
        }
    }

    override suspend fun updateActiveUserInfo(
        url: String,
        domainApiKey: String
    ): ResourceState<User> {
        return try {
            val activeProfile = getActiveProfile()
            // With no active profile, the request is still sent, with an empty token.
            val token = activeProfile?.authToken ?: ""
            val remoteResponse = userInfoRemoteDataSource.userInfo(
                url = url, token = token, domainApiKey = domainApiKey
            )
            val refreshToken = activeProfile?.refreshToken ?: ""
            // The response carries no tokens, so the current local ones are attached and the
            // stored user keeps its session after the update.
            val updatedUser = remoteResponse.mapToUser(token, refreshToken)
            // The refreshed user replaces the active one locally before success is returned; a
            // network or mapping failure leaves local data unchanged.
            updateActiveUser(updatedUser)
            ResourceState.OnSuccess(updatedUser)
        } catch (e: Exception) {
            ResourceState.OnError(e)
        }
    }

    override suspend fun refreshUserInfo(url: String, domainApiKey: String) {
        try {
            // With no active profile, this returns quietly and makes no network call.
            val activeProfile = getActiveProfile() ?: return
            val token = activeProfile.authToken
            val refreshToken = activeProfile.refreshToken
            // Any failure here is printed and swallowed, and the returned ResourceState is
            // discarded, so callers never learn whether the refresh worked.
            addUserByToken(url, domainApiKey, token, refreshToken)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override suspend fun addUserByToken(
        url: String,
        domainApiKey: String,
        token: String,
        refreshToken: String
    ): ResourceState<User> {
        // There is no try block, so a failing remote call or mapping propagates to the caller
        // instead of becoming OnError.
        val userInfo = userInfoRemoteDataSource.userInfo(
            url = url, token = token, domainApiKey = domainApiKey
        ).mapToUser(token, refreshToken)

        // The user is saved before being made active, so the active uid refers to a profile that
        // is already stored.
        saveUser(userInfo)
        changeActiveProfileUid(userInfo.uid)

        return ResourceState.OnSuccess(userInfo)
    }

    override suspend fun getUserInfoRaw(
        url: String,
        domainApiKey: String,
    ): ResourceState<ResponseBody> {
        return try {
            val activeProfile = getActiveProfile()
            val token = activeProfile?.authToken ?: ""
            val rawResponse = userInfoRemoteDataSource.userInfoRaw(
                url = url,
                token = token,
                domainApiKey = domainApiKey
            )
            ResourceState.OnSuccess(rawResponse)
        } catch (e: Exception) {
            e.printStackTrace()
            ResourceState.OnError(e)
        }
    }

    override suspend fun setProfiledAdv(
        url: String,
        token: String,
        domainApiKey: String,
        isProfiledAdvAccepted: Boolean
    ): ResourceState<Unit> {
        return try {
            userInfoRemoteDataSource.setProfiledAdv(
                url = url,
                token = token,
                domainApiKey = domainApiKey,
                isProfiledAdvAccepted = isProfiledAdvAccepted
            )

            // This runs only after the remote call returns without throwing; the local consent
            // flag is then set to true whichever choice was sent.
            updateUserAdvInfo(
                pubblicitaProfilata = isProfiledAdvAccepted, privacyPubblicitaIsAccepted = true
            )

            ResourceState.OnSuccess(Unit)
        } catch (e: Exception) {
            ResourceState.OnError(e)
        }
    }

    override suspend fun getProfiledAdv(
        url: String,
        token: String,
        domainApiKey: String,
        forceUpdate: Boolean
    ): ResourceState<Boolean> {
        return try {
            // Without forceUpdate, only the cached consent flag is read, and a missing profile
            // yields false. Note that the returned value is the privacy-accepted flag, not the
            // profiled-ads choice.
            val profiledAdv = if (forceUpdate.not()) {
                val activeProfile = getActiveProfile()
                activeProfile?.privacyPubblicitaIsAccepted ?: false
            } else {
                // The last-check marker is updated before the remote call, so it changes even if
                // that call then throws.
                updatePubblicitaIsAcceptedLastCheck()
                val remoteProfiledAdv = userInfoRemoteDataSource.getProfiledAdv(
                    url = url, token = token, domainApiKey = domainApiKey
                )
                // All three remote advertising fields are written to the local profile before the
                // privacy-accepted flag is returned.
                updateUserAdvInfo(
                    pubblicitaProfilata = remoteProfiledAdv.pubblicitaProfilata,
                    privacyPubblicitaIsAccepted = remoteProfiledAdv.privacyPubblicitaIsAccepted,
                    pubblicitaProfilataV = remoteProfiledAdv.pubblicitaProfilataV
                )
                remoteProfiledAdv.privacyPubblicitaIsAccepted
            }

            ResourceState.OnSuccess(profiledAdv)
        } catch (e: Exception) {
            ResourceState.OnError(e)
        }
    }

    override suspend fun setUserBirthDate(
        url: String,
        urlUserInfo: String,
        domainApiKey: String,
        firstName: String,
        lastName: String,
        birthDate: String,
        gender: String
    ): ResourceState<Boolean> {
        return try {
            val activeProfile = getActiveProfile()
            val token = activeProfile.getSafeAuthToken()

            val response = userInfoRemoteDataSource.setUserBirthDate(
                url = url,
                authToken = token,
                domainApiKey = domainApiKey,
                firstName = firstName,
                lastName = lastName,
                birthDate = birthDate,
                gender = gender
            )

            // The active user is refetched from urlUserInfo only when the server reports true.
            // That call's own ResourceState is ignored, so a failed refetch still yields
            // OnSuccess(true).
            if (response) {
                updateActiveUserInfo(
                    url = urlUserInfo, domainApiKey = domainApiKey
                )
            }
            ResourceState.OnSuccess(response)
        } catch (e: Exception) {
            ResourceState.OnError(e)
        }
    }

    override suspend fun unpairing(
        url: String, domainApiKey: String, authToken: String
    ): ResourceState<Unpairing> {
        return try {
            val data = userInfoRemoteDataSource.unpairing(
                url = url, domainApiKey = domainApiKey, authToken = authToken
            )
            ResourceState.OnSuccess(data.mapToDomain())
        } catch (e: Exception) {
            e.printStackTrace()
            ResourceState.OnError(e)
        }
    }

    override suspend fun getPairedUsers(
        url: String, domainApiKey: String, authToken: String
    ): ResourceState<PairedUsers> {
        return try {
            val data = userInfoRemoteDataSource.getPairedUsers(
                url = url, domainApiKey = domainApiKey, authToken = authToken
            )
            ResourceState.OnSuccess(data.mapToDomain())
        } catch (e: Exception) {
            e.printStackTrace()
            ResourceState.OnError(e)
        }
    }

    override suspend fun unpairingDevice(
        url: String, refreshTokenUrl: String, domainApiKey: String, appId: Int
    ): ResourceState<Unpairing> {

        val activeProfile = getActiveProfile()
        // The active profile's refresh token, not its auth token, is sent to the refresh endpoint;
        // without a profile, it is an empty string.
        val authToken = activeProfile?.refreshToken ?: ""

        val requestParam = AppIdParams(appId, "", domainApiKey)
        // updateActiveUserToken = false keeps the freshly issued token out of local storage, and
        // its value is used only to authorise this one unpairing call.
        return when (val crank = refreshToken(
            url = refreshTokenUrl, domainApiKey = domainApiKey, refreshToken = authToken, appIdParams = requestParam, updateActiveUserToken = false
        )) {
            is ResourceState.OnSuccess -> {
                unpairing(url, domainApiKey, crank.value)
            }

            else -> {
                // Any non-success refresh result collapses into this generic error, and the
                // original cause is lost.
                ResourceState.OnError(Exception("error refreshToken"))
            }
        }
    }

    override suspend fun pairingDevice(
        url: String, domainApiKey: String, pin: Int, authToken: String
    ): ResourceState<PairingDevice> {
        return try {
            val data = userInfoRemoteDataSource.pairingDevice(
                url = url,
                domainApiKey = domainApiKey,
                pin = pin,
                authToken = authToken
            )
            ResourceState.OnSuccess(data.mapToDomain())
        } catch (e: Exception) {
            e.printStackTrace()
            ResourceState.OnError(e)
        }
    }

    override suspend fun getDevicePaired(
        url: String, domainApiKey: String
    ): ResourceState<List<DevicePaired>> {
        return try {
            val activeProfile = getActiveProfile()
            val authToken = activeProfile?.authToken ?: ""
            val data = userInfoRemoteDataSource.getDevicePaired(
                url = url,
                domainApiKey = domainApiKey,
                authToken = authToken
            )
            // Each paired-device DTO is mapped on its own; an empty remote list gives OnSuccess
            // with an empty list.
            ResourceState.OnSuccess(data.map { it.mapToDomain() })
        } catch (e: Exception) {
            e.printStackTrace()
            ResourceState.OnError(e)
        }
    }
}
