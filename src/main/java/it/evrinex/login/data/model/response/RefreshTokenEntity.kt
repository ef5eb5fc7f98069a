/*
 * Data class holding a refreshed token, optional consents and response message fields.
 */
package it.evrinex.login.data.model.response

data class RefreshTokenEntity(
    val consent: ConsentsEntity?,
    val token: String,
    val message: String,
    val response: String,
    val detail: String
)
