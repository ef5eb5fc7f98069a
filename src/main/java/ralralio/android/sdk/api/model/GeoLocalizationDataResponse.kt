package ralralio.android.sdk.api.model

import com.google.gson.annotations.SerializedName
import ralralio.android.sdk.data.model.GeoLocalizationData

/**
 * The geolocalization service's answer; its session token goes out as X-Client-User-Agent.
 */
data class GeoLocalizationDataResponse(
    @SerializedName("session")
    val session: GeoSession?
)

/**
 * No answer yet, or fields missing, give empty strings.
 */
fun GeoLocalizationDataResponse?.mapToData() = GeoLocalizationData(
    xClientUserAgent = this?.session?.token.orEmpty(),
    city = this?.session?.city.orEmpty(),
    country = this?.session?.country.orEmpty(),
    anonym = this?.session?.anonym.orEmpty(),
    carrier = this?.session?.carrier.orEmpty()
)
