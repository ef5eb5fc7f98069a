package ralralio.android.sdk.core

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import ralralio.android.sdk.Logger
import ralralio.android.sdk.RalraLio
import ralralio.android.sdk.RalraLioConfiguration
import ralralio.android.sdk.data.RalraLioDatabase
import ralralio.android.sdk.data.RalraLioSharedPrefs
import ralralio.android.sdk.data.entity.CustomParam
import ralralio.android.sdk.data.entity.TrackRequest
import ralralio.android.sdk.data.model.ExtraInformation
import ralralio.android.sdk.domain.external.GetAndSaveGeoLocalizationData
import ralralio.android.sdk.events.ActionEvent
import ralralio.android.sdk.events.MediaEvent
import ralralio.android.sdk.events.PageViewEvent
import ralralio.android.sdk.events.toParams
import ralralio.android.sdk.module.AppModule
import ralralio.android.sdk.util.AUTHORIZATION_HEADER
import ralralio.android.sdk.util.X_CLIENT_USER_AGENT_HEADER

/**
 * Each track stores a TrackRequest with its parameters, then (without batch support) sends every
 * stored request to trackEndPoint one by one. sendRequestsNowAndClean sends them all in one batch
 * to trackEndPointBatch. A request the endpoint accepts is deleted; one it does not is kept as
 * FAILED and goes out again with the next send.
 */
class RalraLioImpl private constructor() : RalraLio() {

    lateinit var sessions: Sessions
        private set

    private var config: RalraLioConfiguration? = null
    private lateinit var sharedPrefs: RalraLioSharedPrefs
    private lateinit var extraInfo: ExtraInfoInterface
    internal lateinit var database: RalraLioDatabase
        private set

    private val scope = CoroutineScope(SupervisorJob() + AppModule.dispatchers)
    private val sending = Mutex()

    override val everId: String
        get() = sharedPrefs.everId

    override val extraInformation: ExtraInformation
        get() = extraInfo.getExtraInformation()

    override fun init(context: Context, config: RalraLioConfiguration) {
        AppModule.config = config
        Logger.level = config.logLevel
        sharedPrefs = RalraLioSharedPrefs(context)
        sessions = Sessions(if (sharedPrefs.isAppFirstOpen()) "1" else "0")
        database = RalraLioDatabase.create(context)
        extraInfo = ExtraInfoInterfaceImpl(
            sharedPrefs,
            SID_EXPIRATION_TIME,
            GetAndSaveGeoLocalizationData(config.okHttpClient, config.geoDataEndpoint, sharedPrefs)
        )
        this.config = config
    }

    override fun trackPage(pageViewEvent: PageViewEvent) = track(pageViewEvent.name, pageViewEvent.toParams())

    override fun trackAction(actionEvent: ActionEvent) = track(actionEvent.name, actionEvent.toParams())

    override fun trackMedia(mediaEvent: MediaEvent) = track(mediaEvent.pageName, mediaEvent.toParams())

    override fun sendRequestsNowAndClean() {
        if (config == null) return
        scope.launch { send(batch = true) }
    }

    private fun track(contextName: String, params: Map<String, String>) {
        val config = config ?: return
        scope.launch {
            val extra = extraInformation
            val request = TrackRequest(
                contextName = contextName,
                userId = sessions.currentSession,
                lastSessionDate = sessions.appFirstOpen,
                appVersion = config.appVersion,
                everId = everId,
                s_id = extra.s_id,
                xClientUserAgent = extra.geoLocalizationData.xClientUserAgent,
                city = extra.geoLocalizationData.city,
                country = extra.geoLocalizationData.country,
                anonym = extra.geoLocalizationData.anonym,
                carrier = extra.geoLocalizationData.carrier
            )
            database.runInTransaction {
                val id = database.trackRequestDao().insert(request)
                database.customParamDataDao().insert(params.map { CustomParam(trackId = id, paramKey = it.key, paramValue = it.value) })
            }
            Logger.info("stored $contextName $params")
            if (!config.batchSupport) send(batch = false)
        }
    }

    private suspend fun send(batch: Boolean) = sending.withLock {
        val config = config ?: return@withLock
        val requests = database.trackRequestDao().getAll()
        if (requests.isEmpty()) return@withLock
        val bodies = requests.map { it.toJson(config, database.customParamDataDao().getByTrackId(it.id)) }
        if (batch) {
            val sent = post(config, config.trackEndPointBatch, JsonArray().apply { bodies.forEach(::add) }, requests.last().xClientUserAgent)
            requests.forEach { sent(it, sent) }
        } else {
            requests.forEachIndexed { i, request -> sent(request, post(config, config.trackEndPoint, bodies[i], request.xClientUserAgent)) }
        }
    }

    private fun sent(request: TrackRequest, accepted: Boolean) {
        if (accepted) database.trackRequestDao().delete(request.id)
        else database.trackRequestDao().updateState(request.id, TrackRequest.RequestState.FAILED.name)
    }

    private fun post(config: RalraLioConfiguration, url: String, body: JsonElement, clientUserAgent: String): Boolean = try {
        val request = Request.Builder()
            .url(url)
            .header(AUTHORIZATION_HEADER, config.authorizationToken)
            .header(X_CLIENT_USER_AGENT_HEADER, clientUserAgent)
            .post(body.toString().toRequestBody(JSON))
            .build()
        config.okHttpClient.newCall(request).execute().use { it.isSuccessful }
    } catch (e: Exception) {
        Logger.info("send to $url failed: $e")
        false
    }

    private fun TrackRequest.toJson(config: RalraLioConfiguration, params: List<CustomParam>): JsonObject =
        Gson().toJsonTree(this).asJsonObject.apply {
            addProperty("trackIds", config.trackIds.joinToString(","))
            addProperty("appName", config.appName)
            add("params", JsonObject().apply { params.forEach { addProperty(it.paramKey, it.paramValue) } })
        }

    companion object {
        /** A session ends after 30 minutes without requests. */
        private const val SID_EXPIRATION_TIME = 30 * 60 * 1000L
        private val JSON = "application/json; charset=utf-8".toMediaType()

        private val singleton by lazy { RalraLioImpl() }

        fun getInstance(): RalraLioImpl = singleton
    }
}
