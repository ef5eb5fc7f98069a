/*
 * Builds the JSON body for registering a notification token. The private constructor makes callers
 * go through build, which always sets domain to "sound" and wraps each token in a PayloadTokenType
 * that uses the same type.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.request

import com.google.gson.annotations.SerializedName

data class NotificationTokenRequest private constructor(
    @SerializedName("domain") val domain: String,
    @SerializedName("current-token") val currentToken: PayloadTokenType,
    @SerializedName("previous-token") val previousToken: PayloadTokenType? = null

) {
    companion object {
        private const val domainSound = "sound"
        fun build(token: String, type: String, prevToken: String): NotificationTokenRequest {
            // A blank or whitespace-only prevToken counts as absent, so previousToken stays null;
            // otherwise the previous token is sent with the current token's type.
            return if (prevToken.isBlank()) {
                NotificationTokenRequest(
                    domainSound,
                    PayloadTokenType(token, type)
                )
            } else {
                NotificationTokenRequest(
                    domainSound,
                    PayloadTokenType(token, type),
                    PayloadTokenType(prevToken, type)
                )
            }
        }
    }
}
