/*
 * Immutable holder of three nullable strings, so any or all may be absent.
 */
package it.evrinex.login.domain.model.response

data class QrCodeInfo(
    val image: String?,
    val title: String?,
    val link: String?,
)
