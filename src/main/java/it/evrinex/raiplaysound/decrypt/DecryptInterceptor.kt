/*
 * Acts as an OkHttp interceptor that decrypts response bodies when security is active in the
 * config and the response carries the decrypt header set to "true". It first decrypts the
 * configured security json with the base passphrase, appends that result to the passphrase, and
 * then decrypts the body with the combined phrase.
 */
package it.evrinex.raiplaysound.decrypt

import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class DecryptInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        val isEnabled = RaiPlaySoundConfiguration.config?.security?.active ?: false
        return if (isEnabled && originalResponse.headers[decryptHeader] == "true") {
            // string() consumes the body, so the response must be rebuilt with a new body; if
            // decryption returns null, the original text is sent on.
            val bodyStringOrig: String = originalResponse.body?.string() ?: ""
            val ivDec = AesUtilOrig(128, 50).decrypt(firstPassPhrase, RaiPlaySoundConfiguration.config?.security?.json ?: "")
            val bodyString = AesUtilOrig(128, 50).decrypt(firstPassPhrase + ivDec, bodyStringOrig)
            val contentType = originalResponse.body!!.contentType()
            originalResponse.newBuilder()
                .body((bodyString?.toResponseBody(contentType)) ?: bodyStringOrig.toResponseBody(contentType))
                .build()
        } else {
            originalResponse.newBuilder()
                .body(originalResponse.body)
                .build()
        }
    }

}
