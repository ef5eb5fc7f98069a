/*
 * Returns the user's auth token, or the INVALID_TOKEN marker when the user is null or the token is
 * empty.
 */
package it.evrinex.login.presentation.utils

import it.evrinex.login.domain.model.response.User

const val INVALID_TOKEN = "invalidAuthToken"

fun User?.getSafeAuthToken(): String {
    val authToken = this?.authToken ?: ""
    return if(authToken.isEmpty() || authToken == INVALID_TOKEN) INVALID_TOKEN else authToken
}
