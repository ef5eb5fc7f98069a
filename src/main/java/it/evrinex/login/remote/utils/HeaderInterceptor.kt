/*
 * Adds the caller version and caller kind headers to each request that passes through this OkHttp
 * interceptor.
 */
package it.evrinex.login.remote.utils

import okhttp3.Interceptor
import okhttp3.Response

internal const val KEY_CALLER_MOBILE = "android-mobile"

internal const val KEY_CALLER_TV = "android-tv"

class HeaderInterceptor(
    private val versionName: String,
    private val keyCaller: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request stays alongside the new one.
        val authenticatedRequest = originalRequest.newBuilder()
            .addHeader("x-caller-version", versionName)
            .addHeader("x-caller", keyCaller)
            .build()
        return chain.proceed(authenticatedRequest)
    }
}
