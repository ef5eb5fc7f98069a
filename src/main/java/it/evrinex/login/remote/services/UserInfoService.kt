/*
 * Retrofit endpoints for the signed-in user: paired devices and users, unpairing, TV pairing, user
 * info, privacy, profiled advertising consent and birth date. Each call takes its full address
 * through @Url and its per-call headers through @HeaderMap, which Retrofit rejects if a key or
 * value is null. Suspend calls return parsed bodies and throw on an error status, while
 * Deferred<Response> calls expose the status to the caller.
 */
package it.evrinex.login.remote.services

import it.evrinex.login.remote.model.request.PrivacyUpdateRequest
import it.evrinex.login.remote.model.request.ProfileAdvConsentRequest
import it.evrinex.login.remote.model.request.mobile.TvPairingRequest
import it.evrinex.login.remote.model.response.DevicePairedResponse
import it.evrinex.login.remote.model.response.PairedUsersResponse
import it.evrinex.login.remote.model.response.PairingDeviceResponse
import it.evrinex.login.remote.model.response.PrivacyUpdateResponse
import it.evrinex.login.remote.model.response.ProfiledAdvResponse
import it.evrinex.login.remote.model.response.UnpairingResponse
import it.evrinex.login.remote.model.response.UserBirthDateResponse
import it.evrinex.login.remote.model.response.UserInfoResponse

import kotlinx.coroutines.Deferred

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface UserInfoService {

    /**
     * The JSON must be a top-level array, which is parsed into the list.
     */
    @GET
    @Headers("Content-Type: application/json")
    suspend fun getDevicePaired(
        @Url url: String,
        @HeaderMap header: Map<String, String>
    ): List<DevicePairedResponse>

    @POST
    suspend fun unpairing(
        @Url url: String,
        @HeaderMap header: Map<String, String>
    ): UnpairingResponse

    @GET
    suspend fun getPairedUsers(
        @Url url: String,
        @HeaderMap header: Map<String, String>
    ): PairedUsersResponse

    @POST
    @Headers("Content-Type: application/json")
    fun pairingDevice(
        @Url url: String,
        @HeaderMap header: Map<String, String>,
        @Body body: TvPairingRequest
    ): Deferred<Response<PairingDeviceResponse>>

    @GET
    @Headers("Cache-Control: no-cache")
    suspend fun getUserInfo(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): UserInfoResponse

    /**
     * The body is left unparsed, so the caller reads it and must close the ResponseBody.
     */
    @GET
    @Headers("Cache-Control: no-cache")
    fun getUserInfoRawAsync(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Deferred<ResponseBody>

    /**
     * No Content-Type is fixed here, so the converter that serializes PrivacyUpdateRequest sets
     * it.
     */
    @POST
    @Headers("Cache-Control: no-cache")
    fun updatePrivacy(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body privacyUpdate: PrivacyUpdateRequest
    ): Deferred<Response<PrivacyUpdateResponse>>

    /**
     * With a Unit result only success or a thrown HttpException matters, and the body is
     * discarded.
     */
    @POST
    @Headers("Content-Type: application/json")
    suspend fun setProfiledAdv(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body profileAdvConsentRequest: ProfileAdvConsentRequest
    )

    @GET
    suspend fun getProfiledAdv(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): ProfiledAdvResponse

    /**
     * The RequestBody is sent as given, so its media type and encoding are chosen by the caller.
     */
    @POST
    fun setUserBirthDateAsync(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Deferred<Response<UserBirthDateResponse>>
}
