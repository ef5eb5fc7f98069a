/*
 * Bundles one error report: app identity, device info, user agent, error title, message, stack
 * text, nested details and page name.
 */
package it.evrinex.raitrack.domain.model.track_error

data class RaiTrackError(
    val appName: String,
    val appId: String,
    val appVersion: String,
    val deviceInfo: DeviceInfo,
    val userAgent: String,
    val errorTitle: String,
    val exMessage: String,
    val stack: String,
    val detailsError: DetailsError,
    val pageName: String
)
