/*
 * Groups an s_id with geolocation data that tracking requests copy field by field.
 */
package ralralio.android.sdk.data.model

data class ExtraInformation(
    val s_id: String,
    val geoLocalizationData: GeoLocalizationData
)
