package it.evrinex.raiplaysound.core.utils.interceptor

import it.evrinex.login.domain.LoginRepository

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the auth token of the active profile to every request.
 * */
class TokenInterceptor(private val loginRepository: LoginRepository) : Interceptor {

    companion object {
        private const val HEADER = "x-auth-token"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // The profile is read on every request, so a profile change applies from the next call.
        val activeProfile = loginRepository.getActiveProfile()

        // Add the auth token if it's not null, otherwise the request is sent without it.
        val token = activeProfile?.authToken
        val request = chain.request()

        val requestBuilder = request.newBuilder()
        if (token != null) {
            // addHeader appends, so an x-auth-token already on the request is kept and a second
            // value is added.
            requestBuilder.addHeader(HEADER, token)
        }

        return chain.proceed(requestBuilder.build())
    }
}
