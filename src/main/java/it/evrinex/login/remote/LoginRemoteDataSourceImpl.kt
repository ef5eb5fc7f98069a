/*
 * Implements the login data source on top of LoginService: most methods build a request, pass
 * HeaderBuilder.headersVersion as headers, call the service and turn the reply into an entity with
 * mapToEntity. Mail login, token refresh and pairing start await a Retrofit Response and check it
 * themselves. On a non-2xx code or an empty body they throw an exception from checkAppIdInvalid or
 * checkRefreshTokenResponse, which read the JSON error body as GenericErrorResponse. Both helpers
 * single out a 400 whose message contains APP_ID_MESSAGE and return InvalidAppIdException for it.
 * The only state is the injected service.
 */
package it.evrinex.login.remote

import com.google.gson.Gson

import it.evrinex.login.data.LoginRemoteDataSource
import it.evrinex.login.data.model.ApiErrorException
import it.evrinex.login.data.model.request.SocialLoginRequestEntity
import it.evrinex.login.data.model.response.AppIdEntity
import it.evrinex.login.data.model.response.CheckPairingEntity
import it.evrinex.login.data.model.response.InitPairingEntity
import it.evrinex.login.data.model.response.LoginEntity
import it.evrinex.login.data.model.response.RefreshTokenEntity
import it.evrinex.login.data.model.response.RegistrationEntity
import it.evrinex.login.domain.utils.convertToClass
import it.evrinex.login.remote.model.mapper.mapToResponse
import it.evrinex.login.remote.model.mapper.mapToEntity
import it.evrinex.login.remote.model.mapper.appIdMapToRequest
import it.evrinex.login.remote.model.mapper.pairingInitMapToRequest
import it.evrinex.login.remote.model.mapper.pairingCheckMapToRequest
import it.evrinex.login.remote.model.mapper.toSessionError
import it.evrinex.login.remote.model.request.RegistrationRequest
import it.evrinex.login.remote.model.request.RegistrationSocialRequest
import it.evrinex.login.remote.model.response.GenericErrorResponse
import it.evrinex.login.remote.model.response.InitPairingResponse
import it.evrinex.login.remote.model.response.InvalidAppIdException
import it.evrinex.login.remote.services.LoginService
import it.evrinex.login.remote.utils.HeaderBuilder

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Matched as a case-insensitive substring, so a server message such as "AppId Invalid for this
 * device" also counts as an invalid app id.
 */
private const val APP_ID_MESSAGE = "appId invalid"

/**
 * Holds no state of its own, so one instance can serve concurrent calls as far as LoginService
 * allows.
 */
class LoginRemoteDataSourceImpl constructor(
        private val loginService: LoginService
) : LoginRemoteDataSource {

    override suspend fun loginSocial(
            url: String,
            socialLoginRequest: SocialLoginRequestEntity
    ): LoginEntity {
        // The social entity goes through mapToResponse to become the body the service expects.
        val request = socialLoginRequest.mapToResponse()
        val headersMap = HeaderBuilder.headersVersion
        val socialLoginResponse =
                loginService.loginSocial(headersMap, url, request)
        return socialLoginResponse.mapToEntity()
    }

    /**
     * An appId of null is passed to the service unchanged.
     */
    override suspend fun loginWithMail(
            url: String,
            domainApiKey: String,
            mail: String,
            password: String,
            appId: Int?
    ): LoginEntity {
        val request = loginService.loginWithMail(
                HeaderBuilder.headersVersion,
                url,
                domainApiKey,
                mail,
                password,
                appId
        ).await()

        // A 2xx reply with no body also takes the error branch; its code is not 400, so
        // checkAppIdInvalid returns a plain Exception with no message.
        val response = if (request.isSuccessful && request.body() != null) request.body()!!
        else throw checkAppIdInvalid(request)
        return response.mapToEntity()
    }

    override suspend fun registrationSocial(
            url: String,
            email: String,
            password: String,
            lastName: String,
            firstName: String,
            domainApiKey: String,
            gender: String,
            birthDate: String,
            privacyPolicy: Boolean,
            personalizzazione: Boolean,
            privacyPolicyDomain: Boolean,
            socialUID: String,
            socialApiKey: String,
            socialProvider: String
    ): RegistrationEntity {
        val headerMap = HeaderBuilder.headersVersion

        // Arguments are passed by position, so their order must follow the
        // RegistrationSocialRequest constructor.
        val registrationRequest = RegistrationSocialRequest(
                domainApiKey,
                password,
                firstName,
                gender,
                birthDate,
                email,
                personalizzazione,
                privacyPolicy,
                lastName,
                socialUID,
                socialApiKey,
                socialProvider
        )

        val registrationResponse = loginService.registrationSocial(
                headerMap,
                url,
                registrationRequest
        )

        return registrationResponse.mapToEntity()
    }

    override suspend fun registration(
            url: String,
            email: String,
            password: String,
            lastName: String,
            firstName: String,
            domainApiKey: String,
            gender: String,
            birthDate: String,
            privacyPolicy: Boolean,
            personalizzazione: Boolean,
            privacyPolicyDomain: Boolean,
            pubblicitaProfilata: Boolean,
            socialUID: String,
            socialApiKey: String,
            socialProvider: String
    ): RegistrationEntity {
        val headerMap = HeaderBuilder.headersVersion
        // Same positional mapping as registrationSocial, with pubblicitaProfilata as the fourth
        // argument; a change to RegistrationRequest field order silently swaps values.
        val registrationRequest = RegistrationRequest(
                domainApiKey,
                password,
                firstName,
                pubblicitaProfilata,
                gender,
                birthDate,
                email,
                personalizzazione,
                privacyPolicy,
                lastName,
                socialUID,
                socialApiKey,
                socialProvider
        )

        val registrationResponse = loginService.registration(
                headerMap,
                url,
                registrationRequest
        )

        return registrationResponse.mapToEntity()
    }

    /**
     * Returns the raw body without mapping; unlike most calls, the URL comes before the headers
     * here.
     */
    override suspend fun lostPassword(url: String, email: String): ResponseBody {
        return loginService.postRecoverPassword(url, HeaderBuilder.headersVersion, email).await()
    }

    override suspend fun resendEmail(
            url: String,
            email: String,
            domainApiKey: String
    ): ResponseBody {
        // No version headers are sent on this call.
        return loginService.getResendActivationEmail(url, email, domainApiKey).await()
    }

    override suspend fun refreshToken(
            url: String,
            domainApiKey: String,
            refreshToken: String,
            appId: Int?
    ): RefreshTokenEntity {
        val request = loginService.refreshToken(
                url,
                HeaderBuilder.headersVersion,
                domainApiKey,
                refreshToken,
                appId
        ).await()
        // Any non-2xx reply or empty body is handed to checkRefreshTokenResponse, which keeps the
        // HTTP code for the caller.
        val response = if (request.isSuccessful && request.body() != null) request.body()!!
        else throw checkRefreshTokenResponse(request)
        return response.mapToEntity()
    }

    override suspend fun appId(
            url: String,
            device: String,
            marca: String,
            modello: String,
            domainApiKey: String
    ): AppIdEntity {
        // marca, modello and device are packed into the request in a different order from the
        // parameters, so the order of appIdMapToRequest arguments matters.
        val appIdResponse = loginService.appId(
                url,
                appIdMapToRequest(
                        marca,
                        modello,
                        device,
                        domainApiKey
                )
        )
        return appIdResponse.mapToEntity()
    }

    override suspend fun initPairing(url: String, appId: Int, domainApiKey: String): InitPairingEntity {
        val response = loginService
                .initPairing(url, pairingInitMapToRequest(appId, domainApiKey))
                .await()

        // The body is read twice; the null check makes the later !! hold for a single response
        // object.
        return if (response.isSuccessful && response.body() != null) {
            val pairingData: InitPairingResponse? = response.body()
            pairingData!!.mapToEntity()
        } else {
            // A failed pairing start uses the same app-id check as mail login.
            throw checkAppIdInvalid(response)
        }
    }

    override suspend fun checkPairing(url: String, pin: Int, domainApiKey: String): CheckPairingEntity {
        val checkPairingResponse = loginService.checkPairing(
                url,
                pairingCheckMapToRequest(pin, domainApiKey)
        )
        return checkPairingResponse.mapToEntity()
    }

    /**
     * Only a 400 with an error body is inspected. For example, a 400 whose message says "appId
     * invalid" gives InvalidAppIdException, a 400 that says "wrong password" gives
     * Exception("wrong password"), and a 500 gives Exception() with no message.
     */
    private fun <T> checkAppIdInvalid(response: Response<T>): Exception {
        if (response.code() == 400) {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                // The error text is read once through toStringUTF8 and parsed with a fresh Gson
                // instance.
                val errorResponse = Gson().fromJson(
                        toStringUTF8(errorBody),
                        GenericErrorResponse::class.java
                )
                return if (errorResponse.message?.contains(
                                APP_ID_MESSAGE,
                                ignoreCase = true
                        ) == true
                )
                    InvalidAppIdException
                else
                    Exception(errorResponse.message)
            }
        }

        return Exception()
    }

    /**
     * Unlike checkAppIdInvalid, it keeps the response, code and mapped session error for every
     * failure, so callers can tell a 401 from a 500.
     */
    private fun <T> checkRefreshTokenResponse(
            response: Response<T>
    ): Exception {
        val jsonErrorBody = response.errorBody()

        val errorBody = if (jsonErrorBody != null)
            // Parsing goes through convertToClass here instead of Gson and toStringUTF8.
            jsonErrorBody.convertToClass(GenericErrorResponse::class.java)
        else null

        // Built before the code is checked, because all but one branch return it; the session
        // error is null when there is no error body.
        val authDataException = ApiErrorException(
                response,
                response.code(),
                if (errorBody != null)
                    errorBody.toSessionError()
                else null
        )

        // Only a 400 whose message contains APP_ID_MESSAGE returns InvalidAppIdException; every
        // other code, a missing body or another message gives authDataException.
        return if (response.code() == 400) {
            if (errorBody != null) {
                if (errorBody.message?.contains(
                                APP_ID_MESSAGE,
                                ignoreCase = true) == true
                )
                    InvalidAppIdException
                else
                    authDataException
            } else {
                authDataException
            }
        } else {
            authDataException
        }
    }

    /**
     * Takes the body's source and decodes the bytes in its buffer as UTF-8, which consumes them
     * from that buffer.
     */
    private fun toStringUTF8(body: ResponseBody): String {
        val source = body.source()
        return source.buffer.readUtf8()
    }

}
