/*
 * Holds an API key and data server pair as one immutable value.
 */
package it.evrinex.login.domain.model

data class GigyaInfo(
    val apiKey: String,
    val dataServer: String
)
