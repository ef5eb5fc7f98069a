/*
 * Immutable record of one reported error, bundling its message, stack, media and page context with
 * device data.
 */
package it.evrinex.raiplaysound.analytics.domain.model

import it.evrinex.raiplaysound.analytics.domain.ErrorType

/**
 * Only userInfo may be null; the typed type and the free-text errorType are kept as separate
 * fields.
 */
data class ErrorEvent(
    val type: ErrorType,
    val userInfo: UserInfo?,
    val deviceInformation: DeviceInformation,
    val errorMessage: String,
    val errorStack: String,
    val errorType: String,
    val pathId: String,
    val mediaUrl: String,
    val mediaType: String,
    val pageName: String,
    val appId: String,
)
