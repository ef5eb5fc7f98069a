/*
 * Immutable record of the provenienza and consentData strings plus a multidevice flag.
 */
package it.evrinex.login.data.model.response

data class ConsentsEntity(
    val provenienza: String,
    val consentData: String,
    val multidevice: Boolean
)
