package ralralio.android.sdk.core

import com.google.gson.GsonBuilder
import ralralio.android.sdk.api.model.GeoLocalizationDataResponse
import ralralio.android.sdk.api.model.mapToData
import ralralio.android.sdk.data.RalraLioSharedPrefs
import ralralio.android.sdk.data.model.ExtraInformation
import ralralio.android.sdk.domain.external.GetAndSaveGeoLocalizationData
import ralralio.android.sdk.module.AppModule
import ralralio.android.sdk.module.InteractorModule
import java.util.Date
import java.util.UUID

/**
 * @property ralraLioSharedPrefs shared preferences
 * */
class ExtraInfoInterfaceImpl(
    private val ralraLioSharedPrefs: RalraLioSharedPrefs,
    private val sidExpirationTime: Long,
    private val getAndSaveGeoLocalizationData: GetAndSaveGeoLocalizationData
) : ExtraInfoInterface {

    /**
     * Logic for each call returns [ExtraInformation] containing SessionId (which is automatically
     * set if there is none, or is expired) and the locally stored geolocalization data; in the case
     * the local info is not available, retrieve the data from the server and update the local info
     * for future calls.
     *
     * @return [ExtraInformation]
     * */
    override fun getExtraInformation(): ExtraInformation {
        // A missing expiry reads as 0, which is never in the future, so the first call always
        // starts a new session.
        val sessionIdExpirationTimestamp = ralraLioSharedPrefs.sharedPreferences.getLong("sid_expiry_date", 0)
        val sessionId: String
        var geoLocalizationDataResponse: GeoLocalizationDataResponse? = null

        // While the session is still valid, each call moves its expiry to sidExpirationTime past
        // now.
        if (sessionIdExpirationTimestamp > Date().time) {
            ralraLioSharedPrefs.sidExpiryDate = Date().time + sidExpirationTime
            sessionId = ralraLioSharedPrefs.sharedPreferences.getString("sid", "") ?: ""
        } else {
            // An expired session also drops the stored geolocalization data, so the new session
            // fetches it again.
            ralraLioSharedPrefs.sid = ""
            ralraLioSharedPrefs.sidExpiryDate = 0
            ralraLioSharedPrefs.geoLocalizationDataResponse = null
            sessionId = UUID.randomUUID().toString()
            ralraLioSharedPrefs.sid = sessionId
            ralraLioSharedPrefs.sidExpiryDate = Date().time + sidExpirationTime
        }

        if (AppModule.config.geoLocalization) {
            val geoLocalizationData = ralraLioSharedPrefs.sharedPreferences.getString("geo_localization_data", "")

            val gson =
                GsonBuilder()
                    .create()

            // An empty stored string parses to null, which leads to the remote fetch below.
            geoLocalizationDataResponse = gson.fromJson(geoLocalizationData, GeoLocalizationDataResponse::class.java)

            // The flag stops a second fetch from starting; this call still returns without
            // geolocalization data.
            if (geoLocalizationDataResponse == null && !InteractorModule.remoteGeoLocalizationIsRunning) {
                InteractorModule.remoteGeoLocalizationIsRunning = true
                getAndSaveGeoLocalizationData(Unit, AppModule.dispatchers)
            }
        }

        return ExtraInformation(sessionId, geoLocalizationDataResponse.mapToData())
    }

}
