package ralralio.android.sdk.domain.external

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import ralralio.android.sdk.Logger
import ralralio.android.sdk.api.model.GeoLocalizationDataResponse
import ralralio.android.sdk.data.RalraLioSharedPrefs
import ralralio.android.sdk.module.InteractorModule

/**
 * Asks the geolocalization endpoint where the device is and stores the answer for the next
 * requests; clears InteractorModule.remoteGeoLocalizationIsRunning when done, answered or not.
 */
class GetAndSaveGeoLocalizationData(
    private val okHttpClient: OkHttpClient,
    private val endpoint: String,
    private val ralraLioSharedPrefs: RalraLioSharedPrefs
) {
    operator fun invoke(params: Unit, dispatchers: CoroutineDispatcher): Job = CoroutineScope(dispatchers).launch {
        try {
            okHttpClient.newCall(Request.Builder().url(endpoint).build()).execute().use { response ->
                if (response.isSuccessful) {
                    ralraLioSharedPrefs.geoLocalizationDataResponse =
                        Gson().fromJson(response.body?.string(), GeoLocalizationDataResponse::class.java)
                } else {
                    Logger.info("geolocalization failed: ${response.code}")
                }
            }
        } catch (e: Exception) {
            Logger.info("geolocalization failed: $e")
        } finally {
            InteractorModule.remoteGeoLocalizationIsRunning = false
        }
    }
}
