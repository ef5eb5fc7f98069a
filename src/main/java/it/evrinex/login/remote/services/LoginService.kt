/*
 * Retrofit endpoints for app id lookup, TV pairing, activation and password mails, mail or social
 * login, token refresh and registration. Every call takes its address through @Url: a relative one
 * is resolved against the Retrofit base URL, and an absolute one replaces it. Suspend calls return
 * the parsed body, while Deferred calls wrapped in Response leave status handling to the caller.
 * Form calls name their fields with the constants at the end of the file.
 */
package it.evrinex.login.remote.services

import it.evrinex.login.remote.model.request.AppIdRequest
import it.evrinex.login.remote.model.request.PairingCheckRequest
import it.evrinex.login.remote.model.request.PairingInitRequest
import it.evrinex.login.remote.model.request.RegistrationRequest
import it.evrinex.login.remote.model.request.RegistrationSocialRequest
import it.evrinex.login.remote.model.request.SocialLoginRequest
import it.evrinex.login.remote.model.response.AppIdResponse
import it.evrinex.login.remote.model.response.CheckPairingResponse
import it.evrinex.login.remote.model.response.InitPairingResponse
import it.evrinex.login.remote.model.response.LoginResponse
import it.evrinex.login.remote.model.response.RefreshTokenResponse
import it.evrinex.login.remote.model.response.RegistrationResponse

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface LoginService {

    /**
     * In this suspend form, a non-2xx status surfaces as an HttpException rather than as a return
     * value.
     */
    @POST
    suspend fun appId(
        @Url url: String,
        @Body body: AppIdRequest
    ): AppIdResponse

    @POST
    suspend fun checkPairing(
        @Url url: String,
        @Body body: PairingCheckRequest
    ): CheckPairingResponse

    /**
     * Because the result is wrapped in Response, an error status is returned with its code instead
     * of being thrown once awaited.
     */
    @POST
    fun initPairing(
        @Url url: String,
        @Body body: PairingInitRequest
    ): Deferred<Response<InitPairingResponse>>

    /**
     * DOMAIN_API_KEY is sent here as a query parameter, unlike the form calls where it is a field,
     * and the body comes back unparsed.
     */
    @GET
    @Headers("Cache-Control: no-cache")
    fun getResendActivationEmail(
        @Url url: String,
        @Query("email") email: String,
        @Query(DOMAIN_API_KEY) domainApiKey: String
    ): Deferred<ResponseBody>

    @FormUrlEncoded
    @POST
    @Headers("Content-Type: application/x-www-form-urlencoded", "Cache-Control: no-cache")
    fun postRecoverPassword(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Field("email") email: String
    ): Deferred<ResponseBody>

    @FormUrlEncoded
    @POST
    @Headers("Content-Type: application/x-www-form-urlencoded", "Cache-Control: no-cache")
    fun loginWithMail(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Field(DOMAIN_API_KEY) domainApiKey: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field(APP_ID_KEY) appId: Int?
    ): Deferred<Response<LoginResponse>>

    /**
     * The same null rule applies to appId, and the refresh token goes under the field name
     * refreshToken.
     */
    @FormUrlEncoded
    @POST
    @Headers("Content-Type: application/x-www-form-urlencoded", "Cache-Control: no-cache")
    fun refreshToken(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Field(DOMAIN_API_KEY) domainApiKey: String,
        @Field(REFRESH_TOKEN_KEY) refreshToken: String,
        @Field(APP_ID_KEY) appId: Int?
    ): Deferred<Response<RefreshTokenResponse>>

    /**
     * The JSON body is produced by the registered converter, and the header map entries are added
     * to the fixed headers.
     */
    @POST
    @Headers("Content-Type: application/json", "Cache-Control: no-cache")
    suspend fun loginSocial(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body requestSocial: SocialLoginRequest
    ): LoginResponse

    @POST
    @Headers("Content-Type: application/json")
    suspend fun registration(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body body: RegistrationRequest
    ): RegistrationResponse

    @POST
    @Headers("Content-Type: application/json")
    suspend fun registrationSocial(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body body: RegistrationSocialRequest
    ): RegistrationResponse
}

/**
 * DOMAIN_API_KEY, APP_ID_KEY and REFRESH_TOKEN_KEY are the wire names of the query and form
 * parameters above, so renaming a value changes what the server receives.
 */
const val DOMAIN_API_KEY = "domainApiKey"
const val APP_ID_KEY = "appId"
const val REFRESH_TOKEN_KEY = "refreshToken"
const val AUTH_TOKEN_KEY = "x-auth-token"
const val CONTENT_TYPE = "Content-Type"
