/*
 * Gathers app identity, device info, user agent, error text, stack, nested details and page name.
 */
package it.evrinex.raitrack.data.model.track_error

data class RaiTrackErrorEntity(
    val appName: String,
    val appId: String,
    val appVersion: String,
    val deviceInfo: DeviceInfoEntity,
    val userAgent: String,
    val errorTitle: String,
    val exMessage: String,
    val stack: String,
    val detailsError: DetailsErrorEntity,
    val pageName: String
)
