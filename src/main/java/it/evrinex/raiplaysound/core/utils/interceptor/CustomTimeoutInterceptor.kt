package it.evrinex.raiplaysound.core.utils.interceptor

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Custom Timeout interceptor that allows overriding the
 * timeout values on a per-request basis. You can set the headers
 * `READ_TIMEOUT`, `WRITE_TIMEOUT`, and `CONNECT_TIMEOUT`
 * these will be read in milliseconds
 */
class CustomTimeoutInterceptor : Interceptor {

    /**
     * Per-call timeout overrides in milliseconds. For example, the header READ_TIMEOUT: 30000
     * gives this call a 30 s read timeout, and other calls keep the client's default. A value of 0
     * means no timeout in OkHttp.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The client's configured timeouts are the fallback for any header that is missing or
        // blank.
        val initialConnectTimeout = chain.connectTimeoutMillis()
        val initialReadTimeout = chain.readTimeoutMillis()
        val initialWriteTimeout = chain.writeTimeoutMillis()

        // read the headers if they exist. Headers will be converted to Integer and set as timeout for the call
        val connectTimeoutHeader = request.header("CONNECT_TIMEOUT")
        val readTimeoutHeader = request.header("READ_TIMEOUT")
        val writeTimeoutHeader = request.header("WRITE_TIMEOUT")

        // Resolves initial value or value set from header
        val connectTimeout = if (connectTimeoutHeader.isNullOrBlank()) initialConnectTimeout else Integer.parseInt(
            connectTimeoutHeader
        )
        // Integer.parseInt does not trim, so a value such as " 500" or "5s" throws
        // NumberFormatException and the call fails.
        val readTimeout = if (readTimeoutHeader.isNullOrBlank()) initialReadTimeout else Integer.parseInt(
            readTimeoutHeader
        )
        val writeTimeout = if (writeTimeoutHeader.isNullOrBlank()) initialWriteTimeout else Integer.parseInt(
            writeTimeoutHeader
        )

        // OkHttp refuses timeout changes from a network interceptor, so this must be registered as
        // an application interceptor. The headers stay on the request passed on.
        return chain
            .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .proceed(request)
    }
}
