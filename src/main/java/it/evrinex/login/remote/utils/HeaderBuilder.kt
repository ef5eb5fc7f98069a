/*
 * Builds header maps for requests: a new version map on each read of headersVersion, and an auth
 * map that holds the token and the domain key.
 */
package it.evrinex.login.remote.utils

import android.os.Build

import java.util.HashMap

object HeaderBuilder {

    private const val X_AUTH_TOKEN_KEY = "x-auth-token"
    private const val DOMAIN_API_KEY = "domainApiKey"

    val headersVersion: HashMap<String, String> get() = hashMapOf(
        "APP_VERSION" to "Android  (os: ${Build.VERSION.SDK_INT}, app: ${Build.VERSION.RELEASE})"
    )

    fun getAuthHeaders(xAuthToken: String?, domainApiKey: String?): HashMap<String, String> =
        hashMapOf<String, String>().apply {
            // A null or empty value leaves its key out, so the map may be empty.
            if (xAuthToken.isNullOrEmpty().not()) {
                this[X_AUTH_TOKEN_KEY] = xAuthToken!!
            }
            if (domainApiKey.isNullOrEmpty().not()) {
                this[DOMAIN_API_KEY] = domainApiKey!!
            }
        }
}
