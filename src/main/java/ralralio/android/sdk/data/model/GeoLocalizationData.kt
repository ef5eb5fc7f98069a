package ralralio.android.sdk.data.model

/**
 * Where the geolocalization service places the device; copied into each TrackRequest, empty until
 * the service has answered.
 */
data class GeoLocalizationData(
    val xClientUserAgent: String,
    val city: String,
    val country: String,
    val anonym: String,
    val carrier: String
)
