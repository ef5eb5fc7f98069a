/*
 * Rebuilds the outgoing request without the per-request timeout headers and passes it on.
 * CustomTimeoutInterceptor reads those headers from the request it receives, so it has to see the
 * request before this interceptor strips them.
 */
package it.evrinex.raiplaysound.core.utils.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Removes the headers set for [CustomTimeoutInterceptor]
 * so they are not sent to the server.
 */
class HeaderCleanerInterceptor : Interceptor {
    companion object {
        private const val CONNECTION_TIMEOUT = "CONNECT_TIMEOUT"
        private const val READ_TIMEOUT = "READ_TIMEOUT"
        private const val WRITE_TIMEOUT = "WRITE_TIMEOUT"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder()

        // Each header is removed only when it is present with non-blank text, so a header whose
        // value is blank stays in the rebuilt request.
        val connectTimeoutHeader = request.header(CONNECTION_TIMEOUT)
        if (!connectTimeoutHeader.isNullOrBlank()) {
            newRequest.removeHeader(CONNECTION_TIMEOUT)
        }

        val readTimeoutHeader = request.header(READ_TIMEOUT)
        if (!readTimeoutHeader.isNullOrBlank()) {
            newRequest.removeHeader(READ_TIMEOUT)
        }

        val writeTimeoutHeader = request.header(WRITE_TIMEOUT)
        if (!writeTimeoutHeader.isNullOrBlank()) {
            newRequest.removeHeader(WRITE_TIMEOUT)
        }

        return chain.proceed(newRequest.build())
    }
}
