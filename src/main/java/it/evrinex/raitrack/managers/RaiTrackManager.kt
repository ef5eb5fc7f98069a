/*
 * Sends playback analytics events (start, decile progress, completion, on-air change) and error
 * reports through three injected use cases, each gated by an active flag and three service URLs
 * set in init. The entry points that take a RaitrackTrackInfo share per-instance state: mediaId
 * and lastEventSent from the latest send, and, for non-live media, an event history plus a
 * correlated id that every decile and completion sends to the sequence endpoint. The observer from
 * getDefaultObserver adds to that history when a "first play" send succeeds and clears it when a
 * "completed" send succeeds, so start must come before deciles and end. Error reports are either
 * passed whole or built from raw fields, then sent on the IO dispatcher in a new coroutine.
 */
package it.evrinex.raitrack.managers

import android.content.SharedPreferences
import android.util.Log

import it.evrinex.raiplaysound.usecase.library.core.TaskObserver
import it.evrinex.raitrack.data.mapper.mapToTrackSequenceInfo
import it.evrinex.raitrack.data.model.RaitrackTrackInfoEntity
import it.evrinex.raitrack.domain.model.RaiTrackIds
import it.evrinex.raitrack.domain.model.RaiTrackSequenceInfo
import it.evrinex.raitrack.domain.model.RaitrackTrackInfo
import it.evrinex.raitrack.domain.model.RaitrackTrackInfoResult
import it.evrinex.raitrack.domain.model.setCompleted
import it.evrinex.raitrack.domain.model.setDecile
import it.evrinex.raitrack.domain.model.setOnAirChanged
import it.evrinex.raitrack.domain.model.setStart
import it.evrinex.raitrack.domain.model.track_error.DetailsError
import it.evrinex.raitrack.domain.model.track_error.DeviceInfo
import it.evrinex.raitrack.domain.model.track_error.PlayerConfig
import it.evrinex.raitrack.domain.model.track_error.RaiTrackError
import it.evrinex.raitrack.domain.usecase.SendTrackErrorUseCase
import it.evrinex.raitrack.domain.usecase.SendTrackSequenceUseCase
import it.evrinex.raitrack.domain.usecase.SendTrackUseCase
import it.evrinex.raitrack.domain.usecase.params.RaiTrackErrorUseCaseParams
import it.evrinex.raitrack.domain.usecase.params.RaiTrackUseCaseParams

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance holds all tracking state, so the start, decile and end calls for one playback must
 * go through the same instance, in that order.
 */
class RaiTrackManager(
    private val sendTrackUseCase: SendTrackUseCase,
    private val sendTrackSequenceUseCase: SendTrackSequenceUseCase,
    private val sendTrackErrorUseCase: SendTrackErrorUseCase,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * TAG labels every log line below; RAI_TRACK_USER_ID is the SharedPreferences key under which
     * the persistent user id is stored.
     */
    object CONSTANTS {
        const val TAG = "RaiTrack"
        const val RAI_TRACK_USER_ID = "raiTrackUserID"
    }

    /**
     * False until init; while false, isNotReady short-circuits before it reads the lateinit URLs,
     * so track calls made before init just return.
     */
    private var active = false
    /**
     * Gates only the trackError methods, on top of the checks in isNotReady.
     */
    private var trackErrorActive = false
    private lateinit var urlService: String
    private lateinit var urlServiceSequence: String
    private lateinit var trackErrorUrlService: String

    /**
     * Id taken from a successful "first play" response for non-live media and sent with each
     * sequence event; null until then and after clearEventHistoryVOD.
     */
    private var correlatedID: String? = null
    /**
     * Null until init runs loadTrackIds.
     */
    private var raiTrackIds: RaiTrackIds? = null
    /**
     * -1 means no decile has been sent since creation or since the last clearLastDecile.
     */
    private var lastDecileSent: Int = -1
    /**
     * Name of the last event whose send was issued, not confirmed; it suppresses a repeated
     * "completed" or "onAir updated".
     */
    private var lastEventSent: String? = null
    /**
     * Id of the media last started through trackStart(param); trackDecile(param) compares against
     * it for live media.
     */
    private var mediaId: String = ""

    // Gestione VOD
    internal val eventHistoryVOD: MutableList<RaiTrackSequenceInfo> = mutableListOf()

    /**
     * Active set to true with any empty URL still leaves isNotReady true. Each call keeps the
     * stored user id but makes a new session id.
     */
    fun init(
        active: Boolean,
        trackErrorActive: Boolean,
        urlService: String,
        urlServiceSequence: String,
        trackErrorUrlService: String
    ) {
        this.active = active
        this.trackErrorActive = trackErrorActive
        this.urlService = urlService
        this.urlServiceSequence = urlServiceSequence
        this.trackErrorUrlService = trackErrorUrlService
        this.loadTrackIds()
    }

    /**
     * Builds the ids sent with every event: the user id is read from preferences or, on first use,
     * generated and saved with apply so it is reused on later launches; the session id is always
     * new.
     */
    private fun loadTrackIds() {
        val userIdStored = sharedPreferences.getString(CONSTANTS.RAI_TRACK_USER_ID, null)
        val userId = userIdStored ?: RaitrackTrackInfoEntity.IdGenerator.generateId().also {
            sharedPreferences.edit().putString(CONSTANTS.RAI_TRACK_USER_ID, it).apply()
        }
        val sessionId = RaitrackTrackInfoEntity.IdGenerator.generateId()
        this.raiTrackIds = RaiTrackIds(userId, sessionId)
    }

    /**
     * True if inactive or if any of the three URLs is empty, so an empty error URL also stops
     * start, decile and end tracking.
     */
    private fun isNotReady(): Boolean = !active || urlService.isEmpty() || urlServiceSequence.isEmpty() || trackErrorUrlService.isEmpty()
    fun lastDecileSent(): Int = this.lastDecileSent

    /**
     * Tracks the start event for a media track.
     *
     * This function clears the VOD event history and sends a "first play" event.
     * It prevents duplicate sending of the start event.
     *
     * @param param The media information object containing metadata about the media track.
     */
    fun trackStart(param: RaitrackTrackInfo) {
        // A start is dropped only when the history already holds a "first play" entry and mediaId
        // matches. Example: start for A succeeds, so history gets "first play"; a second start for
        // A returns here, but a start for B passes. The entry is added only on success, so a
        // repeat start that arrives before the first response is still sent.
        if (isNotReady() || isStartAlreadySend(param)) return

        // setStart changes param before it is sent; lastEventSent and the observer then read
        // param.playerEvent.name.
        setStart(param)

        // Clearing before the send drops the previous media's history and correlated id, so the
        // "first play" entry added on success begins a fresh sequence.
        clearEventHistoryVOD()
        sendTrackUseCase.execute(
            RaiTrackUseCaseParams(this.urlService, param, this.raiTrackIds),
            getDefaultObserver(param)
        )

        // Both are recorded as soon as the send is issued, whatever its outcome.
        lastEventSent = param.playerEvent.name
        mediaId = param.id

    }

    /**
     * Unlike the overload that takes param, this one skips the duplicate check, leaves the history
     * alone and does not set mediaId. A later trackDecile(param) for live media therefore passes
     * only if mediaId already matches.
     */
    fun trackStart(
        id: String,
        title: String,
        programTitle: String,
        episodeTitle: String,
        typology: String,
        genres: List<String>,
        subgenres: List<String>,
        programGenres: List<String>,
        programSubGenres: List<String>,
        domain: String,
        system: String,
        channel: String,
        section: String,
        platform: String,
        userGender: String?,
        userCustomerId: String?,
        userBirthday: Int?,
        season: String,
        edition: String,
        distributionModel: String,
        episodeNumber: String,
        year: String,
        programTypology: String,
        mediaType: String,
        pageType: String,
        content: String,
        playerCurrentTime: Long,
        playerQuality: Int,
        playerName: String,
        playerDecile: Int,
        editor: String,
        form: String,
        date: String,
        mediaName: String
    ) {

        if(isNotReady()){ return }

        val trackInfo: RaitrackTrackInfo =
            RaitrackTrackInfo.Creation.create(
                id, title, programTitle, episodeTitle, typology, genres,
                subgenres, programGenres, programSubGenres, domain, system, channel, section, platform,
                userGender, userCustomerId, userBirthday, season, edition, distributionModel,
                episodeNumber, year, programTypology, mediaType, pageType, content,
                playerCurrentTime, playerQuality, playerName, playerDecile, editor, form, date, mediaName,
            )

        setStart(trackInfo)

        sendTrackUseCase.execute(
            RaiTrackUseCaseParams(this.urlService, trackInfo, this.raiTrackIds),
            getDefaultObserver(trackInfo)
        )

        lastEventSent = trackInfo.playerEvent.name

    }

    // Funzione helper per evitare start duplicati
    private fun isStartAlreadySend(param: RaitrackTrackInfo): Boolean =
        eventHistoryVOD.firstOrNull { it.name == "first play" } != null && mediaId == param.id

    fun trackDecile(param: RaitrackTrackInfo) {
        // A decile is sent only after a start for the same media id: a "first play" in the history,
        // or for live (never in the history) the mediaId recorded by trackStart. Decile 0 is always dropped.
        if (isNotReady() || (if (param.mediaType.equals("live", true)) mediaId != param.id else !isStartAlreadySend(param)) || param.playerEvent.decile == 0) return

        // setDecile changes param before either send below.
        setDecile(param)

        // Live deciles go alone to urlService. Non-live deciles are appended first, so the
        // sequence send carries every entry since the start. Example: after a successful start and
        // deciles 1 and 2, the second send carries [first play, decile 1, decile 2].
        if (param.mediaType.equals("live", true)) {
            sendTrackUseCase.execute(
                RaiTrackUseCaseParams(this.urlService, param, this.raiTrackIds),
                getDefaultObserver(param)
            )
        } else {
            addEventHistory(param)
            // The correlated id is "" if the start response has not arrived yet or carried no id.
            sendTrackSequenceUseCase.execute(
                RaiTrackUseCaseParams(
                    this.urlServiceSequence,
                    param,
                    this.raiTrackIds,
                    this.correlatedID ?: "",
                    eventHistoryVOD
                ),
                getDefaultObserver(param)
            )
        }

        // Recorded when the send is issued, before any response.
        lastDecileSent = param.playerEvent.decile
        lastEventSent = param.playerEvent.name
    }

    /**
     * Always sends a single event to urlService, whatever the mediaType. There is no start check,
     * decile 0 is not filtered and the history is untouched.
     */
    fun trackDecile(
        id: String,
        title: String,
        programTitle: String,
        episodeTitle: String,
        typology: String,
        genres: List<String>,
        subgenres: List<String>,
        programGenres: List<String>,
        programSubGenres: List<String>,
        domain: String,
        system: String,
        channel: String,
        section: String,
        platform: String,
        userGender: String,
        userCustomerId: String,
        userBirthday: Int,
        season: String,
        edition: String,
        distributionModel: String,
        episodeNumber: String,
        year: String,
        programTypology: String,
        mediaType: String,
        pageType: String,
        content: String,
        playerCurrentTime: Long,
        playerQuality: Int,
        playerName: String,
        playerDecile: Int,
        editor: String,
        form: String,
        date: String,
        mediaName: String
    ) {

        if(isNotReady()){ return }

        val trackInfo: RaitrackTrackInfo =
            RaitrackTrackInfo.Creation.create(
                id, title, programTitle, episodeTitle, typology, genres,
                subgenres, programGenres, programSubGenres, domain, system, channel, section, platform,
                userGender, userCustomerId, userBirthday, season, edition, distributionModel,
                episodeNumber, year, programTypology, mediaType, pageType, content,
                playerCurrentTime, playerQuality, playerName, playerDecile, editor, form, date, mediaName,
            )

        // setDecile changes trackInfo before the send below.
        setDecile(trackInfo)

        sendTrackUseCase.execute(
            RaiTrackUseCaseParams(this.urlService, trackInfo, this.raiTrackIds),
            getDefaultObserver(trackInfo)
        )

        lastDecileSent = trackInfo.playerEvent.decile

        lastEventSent = trackInfo.playerEvent.name
    }

    fun trackEnd(param: RaitrackTrackInfo) {
        // A repeat end is skipped only when the last issued event was named "completed"; any event
        // sent in between allows another end.
        if (isNotReady() || lastEventSent == "completed") return

        setCompleted(param)

        // Same split as in trackDecile. For non-live media, a successful "completed" send then
        // clears the history in the observer.
        if (param.mediaType.equals("live", true)) {
            sendTrackUseCase.execute(
                RaiTrackUseCaseParams(this.urlService, param, this.raiTrackIds),
                getDefaultObserver(param)
            )
        } else {
            addEventHistory(param)
            sendTrackSequenceUseCase.execute(
                RaiTrackUseCaseParams(
                    this.urlServiceSequence,
                    param,
                    this.raiTrackIds,
                    this.correlatedID ?: "",
                    eventHistoryVOD
                ),
                getDefaultObserver(param)
            )
        }

        lastEventSent = param.playerEvent.name
    }

    /**
     * Sends a single event to urlService with no live/VOD split and no history update, guarded
     * against a repeat "completed" like trackEnd(param).
     */
    fun trackEnd(
        id: String,
        title: String,
        programTitle: String,
        episodeTitle: String,
        typology: String,
        genres: List<String>,
        subgenres: List<String>,
        programGenres: List<String>,
        programSubGenres: List<String>,
        domain: String,
        system: String,
        channel: String,
        section: String,
        platform: String,
        userGender: String,
        userCustomerId: String,
        userBirthday: Int,
        season: String,
        edition: String,
        distributionModel: String,
        episodeNumber: String,
        year: String,
        programTypology: String,
        mediaType: String,
        pageType: String,
        content: String,
        playerCurrentTime: Long,
        playerQuality: Int,
        playerName: String,
        playerDecile: Int,
        editor: String,
        form: String,
        date: String,
        mediaName: String
    ) {

        if(isNotReady() || lastEventSent == "completed" ){ return }

        val trackInfo: RaitrackTrackInfo =
            RaitrackTrackInfo.Creation.create(
                id, title, programTitle, episodeTitle, typology, genres,
                subgenres, programGenres, programSubGenres, domain, system, channel, section, platform,
                userGender, userCustomerId, userBirthday, season, edition, distributionModel,
                episodeNumber, year, programTypology, mediaType, pageType, content,
                playerCurrentTime, playerQuality, playerName, playerDecile, editor, form, date, mediaName,
            )

        // setCompleted changes trackInfo before the send below.
        setCompleted(trackInfo)

        sendTrackUseCase.execute(
            RaiTrackUseCaseParams(this.urlService, trackInfo, this.raiTrackIds),
            getDefaultObserver(trackInfo)
        )

        lastEventSent = trackInfo.playerEvent.name
    }

    /**
     * Unlike the raw-field overload, this one does not check lastEventSent, so consecutive calls
     * each send an event.
     */
    fun trackLiveChanged(param: RaitrackTrackInfo) {
        if (isNotReady()) return

        // setOnAirChanged changes param before the send below.
        setOnAirChanged(param)

        sendTrackUseCase.execute(
            RaiTrackUseCaseParams(this.urlService, param, this.raiTrackIds),
            getDefaultObserver(param)
        )

        lastEventSent = param.playerEvent.name
    }

    fun trackLiveChanged(
        id: String,
        title: String,
        programTitle: String,
        episodeTitle: String,
        typology: String,
        genres: List<String>,
        subgenres: List<String>,
        programGenres: List<String>,
        programSubGenres: List<String>,
        domain: String,
        system: String,
        channel: String,
        section: String,
        platform: String,
        userGender: String,
        userCustomerId: String,
        userBirthday: Int,
        season: String,
        edition: String,
        distributionModel: String,
        episodeNumber: String,
        year: String,
        programTypology: String,
        mediaType: String,
        pageType: String,
        content: String,
        playerCurrentTime: Long,
        playerQuality: Int,
        playerName: String,
        playerDecile: Int,
        editor: String,
        form: String,
        date: String,
        mediaName: String
    ) {

        // Consecutive on-air changes through this overload send once, until some other event is
        // sent in between.
        if(isNotReady() || lastEventSent == "onAir updated")  { return }

        val trackInfo: RaitrackTrackInfo =
            RaitrackTrackInfo.Creation.create(
                id, title, programTitle, episodeTitle, typology, genres,
                subgenres, programGenres, programSubGenres, domain, system, channel, section, platform,
                userGender, userCustomerId, userBirthday, season, edition, distributionModel,
                episodeNumber, year, programTypology, mediaType, pageType, content,
                playerCurrentTime, playerQuality, playerName, playerDecile, editor, form, date, mediaName,
            )

        // setOnAirChanged changes trackInfo before the send below.
        setOnAirChanged(trackInfo)

        sendTrackUseCase.execute(
            RaiTrackUseCaseParams(this.urlService, trackInfo, this.raiTrackIds),
            getDefaultObserver(trackInfo)
        )

        lastEventSent = trackInfo.playerEvent.name
    }

    /**
     * The observer captures param and branches on its event name when the response arrives, so its
     * effect depends on which event was sent.
     */
    private fun getDefaultObserver(param: RaitrackTrackInfo) =
        object : TaskObserver<RaitrackTrackInfoResult?>() {
            override fun onSuccess(value: RaitrackTrackInfoResult?) {
                when(param.playerEvent.name){
                    "first play" -> {
                        Log.d(CONSTANTS.TAG, "${param.playerEvent.name} onSuccess with id = ${value?.id} on -> $param")
                        // For non-live media, this stores the response id as correlatedID if it is
                        // not null and adds the "first play" entry that both isStartAlreadySend
                        // and the sequence sends depend on. For live media it does nothing.
                        addEventHistory(param, value?.id)
                    }
                    "onAir updated" -> {
                        Log.d(CONSTANTS.TAG, "${param.playerEvent.name} onSuccess with id = ${value?.id} on -> $param")
                    }
                    else -> {
                        Log.d(CONSTANTS.TAG, "${param.playerEvent.name} onSuccess on -> $eventHistoryVOD")
                        // Clearing only after a successful completion means a failed "completed"
                        // send leaves the history and correlated id in place for the next sequence
                        // send.
                        if (param.playerEvent.name == "completed") clearEventHistoryVOD()
                    }
                }
            }

            override fun onError(t: Throwable) {
                // A failure is only logged; there is no retry, and lastEventSent, mediaId and
                // lastDecileSent keep the values set when the send was issued.
                Log.d(CONSTANTS.TAG, "${param.playerEvent.name} onError for $t on -> $param ==||== $eventHistoryVOD")
            }
        }

    // Gestione event history per VOD
    internal fun addEventHistory(mediaInfo: RaitrackTrackInfo, correlatedID: String? = null) {
        // Live media never touch the history or the correlated id.
        if (!mediaInfo.mediaType.equals("live", true)) {
            // A null id leaves the earlier correlated id in place.
            if (correlatedID != null) this.correlatedID = correlatedID
            eventHistoryVOD.add(mediaInfo.mapToTrackSequenceInfo())
        }
    }

    internal fun clearEventHistoryVOD() {
        eventHistoryVOD.clear()
        correlatedID = null
    }

    /**
     * Resets only the decile marker; lastEventSent, mediaId and the history are untouched.
     */
    fun clearLastDecile() {
        lastDecileSent = -1
    }

    // === Gestione TrackError ===
    fun trackError(trackError: RaiTrackError) {
        // Error reports also need the track URLs to be non-empty, because isNotReady checks all
        // three.
        if (isNotReady() || !trackErrorActive) return
        // The call returns at once; the send runs on the IO dispatcher in a scope created for this
        // call alone.
        CoroutineScope(Dispatchers.IO).launch {
            val params = RaiTrackErrorUseCaseParams(
                this@RaiTrackManager.trackErrorUrlService,
                trackError
            )
            sendTrackErrorUseCase.executeInSuspendFunc(params)
        }
    }

    fun trackError(
        appName: String,
        appId: String,
        appVersion: String,
        vendor: String,
        model: String,
        id: String,
        osName: String,
        osType: String,
        osVersion: String,
        os: String,
        uhdSupported: Boolean,
        userAgent: String,
        errorTitle: String,
        exMessage: String,
        stack: String,
        pathId: String,
        mediaUrl: String,
        mediaType: String,
        pageName: String,
    ) {

        if(isNotReady() || !trackErrorActive){ return }

        val deviceInfo = DeviceInfo(vendor, model, id, osName, osType, osVersion, os, uhdSupported)
        // PlayerConfig is omitted only when both fields are blank; if either is set, both are
        // kept. Example: mediaUrl "" and mediaType "vod" give PlayerConfig("", "vod").
        val playerConfig = if (mediaUrl.isNullOrBlank() && mediaType.isNullOrBlank()) null
        else PlayerConfig(mediaUrl, mediaType)
        val details = DetailsError(pathId, playerConfig)
        val trackError = RaiTrackError(
            appName, appId, appVersion, deviceInfo,
            userAgent, errorTitle, exMessage, stack, details, pageName
        )
        // Like trackError(trackError), this sends in a new scope on the IO dispatcher and returns
        // at once.
        CoroutineScope(Dispatchers.IO).launch {
            val params = RaiTrackErrorUseCaseParams(
                this@RaiTrackManager.trackErrorUrlService,
                trackError
            )
            sendTrackErrorUseCase.executeInSuspendFunc(params)
        }
    }

    /**
     * Returns "" before init has built the ids.
     */
    fun getUniqueId(): String{ return this.raiTrackIds?.raitrackUID ?: "" }

}
