/*
 * Implements the remote user-info data source by passing each request to UserInfoService with
 * headers from HeaderBuilder.getAuthHeaders, then mapping the reply to a data-layer entity. Most
 * methods map the service result directly. updatePrivacy and pairingDevice await a Retrofit
 * Response and accept it only on HTTP success with a body whose response field is "OK". On an HTTP
 * error they throw the Exception built by checkErrorBody, which carries the message parsed from
 * the JSON error body. setUserBirthDate sends a multipart form and reports its outcome as a
 * Boolean, logging failures instead of throwing.
 */
package it.evrinex.login.remote

import android.util.Log

import com.google.gson.Gson

import it.evrinex.login.data.UserInfoRemoteDataSource
import it.evrinex.login.data.model.response.DevicePairedEntity
import it.evrinex.login.data.model.response.PairedUsersEntity
import it.evrinex.login.data.model.response.PairingDeviceEntity
import it.evrinex.login.data.model.response.PrivacyUpdateEntity
import it.evrinex.login.data.model.response.ProfiledAdvEntity
import it.evrinex.login.data.model.response.UnpairingEntity
import it.evrinex.login.data.model.response.UserInfoEntity
import it.evrinex.login.remote.model.mapper.mapToEntity
import it.evrinex.login.remote.model.request.PrivacyUpdateRequest
import it.evrinex.login.remote.model.request.ProfileAdvConsentRequest
import it.evrinex.login.remote.model.request.mobile.TvPairingRequest
import it.evrinex.login.remote.model.response.GenericErrorResponse
import it.evrinex.login.remote.services.UserInfoService
import it.evrinex.login.remote.utils.HeaderBuilder

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Response

class UserInfoRemoteDataSourceImpl(
    private val userInfoService: UserInfoService,
) : UserInfoRemoteDataSource {

    override suspend fun updatePrivacy(
        url: String,
        token: String,
        domainApiKey: String,
        body: PrivacyUpdateRequest,
    ): PrivacyUpdateEntity {
        val response = userInfoService.updatePrivacy(
            url,
            HeaderBuilder.getAuthHeaders(token, domainApiKey),
            body
        ).await()
        // An HTTP success whose body says anything other than "OK" also falls through to
        // checkErrorBody. A successful Response has no error body, so that case throws an
        // Exception with no message.
        if (response.isSuccessful && response.body()?.response == "OK") {
            return response.body()?.mapToEntity() ?: throw Exception()
        }
        throw response.checkErrorBody()
    }

    /**
     * No status check happens here: the service result is mapped as is, and any failure comes from
     * the service call itself.
     */
    override suspend fun userInfo(
        url: String,
        token: String,
        domainApiKey: String,
    ): UserInfoEntity = userInfoService.getUserInfo(
        url, HeaderBuilder.getAuthHeaders(token, domainApiKey)
    ).mapToEntity()

    /**
     * Returns the unparsed body, so callers must read and close it themselves.
     */
    override suspend fun userInfoRaw(
        url: String,
        token: String,
        domainApiKey: String,
    ): ResponseBody = userInfoService.getUserInfoRawAsync(
        url, HeaderBuilder.getAuthHeaders(token, domainApiKey)
    ).await()

    override suspend fun setProfiledAdv(
        url: String,
        token: String,
        domainApiKey: String,
        isProfiledAdvAccepted: Boolean,
    ) {
        userInfoService.setProfiledAdv(
            url,
            HeaderBuilder.getAuthHeaders(token, domainApiKey),
            ProfileAdvConsentRequest(
                isProfiledAdvAccepted
            )
        )
    }

    override suspend fun getProfiledAdv(
        url: String,
        token: String,
        domainApiKey: String,
    ): ProfiledAdvEntity = userInfoService.getProfiledAdv(
        url, HeaderBuilder.getAuthHeaders(token, domainApiKey)
    ).mapToEntity()

    override suspend fun setUserBirthDate(
        url: String,
        authToken: String,
        domainApiKey: String,
        firstName: String,
        lastName: String,
        birthDate: String,
        gender: String,
    ): Boolean {
        // Stays false when url or domainApiKey is blank; in that case no request is sent at all.
        var isOk = false

        if (url.isNotBlank() && domainApiKey.isNotBlank()) {
            // Each field is added with a null filename, so the server receives four plain text
            // form fields rather than file parts.
            val multipartBodyBuilder = MultipartBody.Builder()
                .addPart(MultipartBody.Part.createFormData("firstName", null, createRequestBody(firstName)))
                .addPart(MultipartBody.Part.createFormData("lastName", null, createRequestBody(lastName)))
                .addPart(MultipartBody.Part.createFormData("birthDate", null, createRequestBody(birthDate)))
                .addPart(MultipartBody.Part.createFormData("gender", null, createRequestBody(gender)))
            val body = multipartBodyBuilder.build()

            // The cast requires getAuthHeaders to return a mutable map, because a Content-Type
            // entry is added to it next.
            val headersMap = HeaderBuilder.getAuthHeaders(authToken, domainApiKey) as MutableMap<String, String>
            // The body is built before this line because the header must carry the same boundary
            // the body uses to separate its parts; otherwise the server could not split the
            // fields.
            headersMap["Content-Type"] = "multipart/form-data; charset=utf-8; boundary=${body.boundary}"

            val response = userInfoService
                .setUserBirthDateAsync(
                    url,
                    headersMap,
                    body
                )
                .await()

            // A non-2xx status and a 2xx reply that is not "OK" produce different log messages,
            // but both return false.
            if (response.isSuccessful) {
                if (response.body()?.response == "OK") {
                    isOk = true
                } else {
                    Log.e(
                        "setUserBirthDate",
                        "Error while called userRepository.setUserBirthDate, response KO"
                    )
                }
            } else {
                Log.e("setUserBirthDate", "Error while called userRepository.setUserBirthDate")
            }
        }
        return isOk
    }

    override suspend fun unpairing(
        url: String,
        domainApiKey: String,
        authToken: String,
    ): UnpairingEntity = userInfoService
        .unpairing(
            url,
            HeaderBuilder.getAuthHeaders(authToken, domainApiKey)
        )
        .mapToEntity()

    override suspend fun getPairedUsers(
        url: String,
        domainApiKey: String,
        authToken: String,
    ): PairedUsersEntity = userInfoService
        .getPairedUsers(
            url,
            HeaderBuilder.getAuthHeaders(authToken, domainApiKey)
        )
        .mapToEntity()

    override suspend fun pairingDevice(
        url: String,
        domainApiKey: String,
        pin: Int,
        authToken: String,
    ): PairingDeviceEntity {
        val response = userInfoService.pairingDevice(
            url,
            HeaderBuilder.getAuthHeaders(authToken, domainApiKey),
            TvPairingRequest(
                pin
            )
        ).await()

        // A non-null body that is not "OK" throws with the body's own message, or an empty one. A
        // null body or an HTTP error goes to checkErrorBody.
        if (response.isSuccessful && response.body() != null) {
            if (response.body()!!.response == "OK") {
                return response.body()!!.mapToEntity()
            }
            throw Exception(response.body()?.message ?: "")
        }

        throw response.checkErrorBody()

    }

    /**
     * The service returns a list; each element is mapped separately, so an empty list stays empty.
     */
    override suspend fun getDevicePaired(
        url: String,
        domainApiKey: String,
        authToken: String,
    ): List<DevicePairedEntity> = userInfoService
        .getDevicePaired(
            url,
            HeaderBuilder.getAuthHeaders(authToken, domainApiKey)
        )
        .map { it.mapToEntity() }

    /**
     * MultipartBody.FORM sets the part's media type to multipart/form-data.
     */
    private fun createRequestBody(value: String): RequestBody =
        value.toRequestBody(MultipartBody.FORM)

    /**
     * Returns the Exception instead of throwing it, so callers write "throw
     * response.checkErrorBody()". A missing error body, or JSON that cannot be parsed, gives an
     * Exception with no message; in the second case the stack trace is printed first.
     */
    private fun <T> Response<T>.checkErrorBody(): Exception {
        return try {
            errorBody()?.let {
                val msg = Gson()
                    .fromJson(it.toStringUTF8(), GenericErrorResponse::class.java)
                    .message
                Exception(msg)
            } ?: Exception()
        } catch (e: Exception) {
            e.printStackTrace()
            Exception()
        }
    }

    private fun ResponseBody.toStringUTF8(): String {
        // If reading fails, the exception is swallowed and this initial empty string is returned.
        var json = ""
        try {
            json = source().buffer.readUtf8()
        } catch (e: Exception) {
        }
        return json
    }
}
