/*
 * Translates the app's analytics models into Webtrekk SDK inputs. Page events become numbered
 * category and parameter maps, user info becomes UserCategories, and media actions become a
 * MediaEvent. For media, mapCustomParams fills one numbered map; buildMi reads some of its keys to
 * make the media identifier, and the same map is attached to the event's parameters. Renumbering
 * keys in mapCustomParams therefore also changes the identifier.
 */
package it.evrinex.raiplaysound.analytics.source.webtrekk.mapper

import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.domain.model.MediaActionEvent
import it.evrinex.raiplaysound.analytics.domain.model.PageEvent
import it.evrinex.raiplaysound.analytics.domain.model.UserInfo
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.analytics.utils.calculateAging
import it.evrinex.raiplaysound.analytics.utils.putNotEmpty

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import webtrekk.android.sdk.events.MediaEvent
import webtrekk.android.sdk.events.eventParams.EventParameters
import webtrekk.android.sdk.events.eventParams.MediaParameters
import webtrekk.android.sdk.events.eventParams.UserCategories
import webtrekk.android.sdk.events.eventParams.UserCategories.Birthday
import webtrekk.android.sdk.events.eventParams.UserCategories.Gender

/**
 * Keys 4 and 8 both get programTitle. Key 1 is "app" only for MOBILE; every other appType, AUTO
 * included, gives "apptv".
 */
fun PageEvent.mapCategories(): Map<Int, String> = linkedMapOf<Int, String>().also { cs ->
    cs.putNotEmpty(1, if (appType == AppType.MOBILE) "app" else "apptv")
    cs.putNotEmpty(2, domain)
    cs.putNotEmpty(3, audioTypology, programTypology)
    cs.putNotEmpty(4, programTitle)
    cs.putNotEmpty(5, pageTitle)
    cs.putNotEmpty(8, programTitle)
    cs.putNotEmpty(9, pageSection)
    cs.putNotEmpty(10, pageSubsection)
    cs.putNotEmpty(11, genres.firstOrNull().orEmpty())
    cs.putNotEmpty(12, subGenres.firstOrNull().orEmpty())
    cs.putNotEmpty(13, year)
    cs.putNotEmpty(14, audioEdition)
}

fun PageEvent.mapParameters(): Map<Int, String> = linkedMapOf<Int, String>().also { cs ->
    cs.putNotEmpty(1, "no-refresh")
    cs.putNotEmpty(2, channel)
    cs.putNotEmpty(3, creationDate)
    cs.putNotEmpty(4, pageType)
    // All genres then all subgenres, joined by ";": ["a","b"] and ["c"] give "a;b;c".
    cs.putNotEmpty(5, (genres + subGenres).joinToString(";"))
    cs.putNotEmpty(6, audioSeason)
    cs.putNotEmpty(7, episodeTitle)
    cs.putNotEmpty(8, episodeNumber)
    cs.putNotEmpty(12, if (appType == AppType.MOBILE) "app" else "apptv")
    cs.putNotEmpty(13, editor)
    cs.putNotEmpty(14, audioTypology)
}

/**
 * Each field is set only on the UserCategories built here; nothing is sent.
 */
fun UserInfo.buildUserData() = UserCategories().apply {

    // customer id
    customerId = this@buildUserData.customerId

    // users birthday

    val date = try {
        // A failed parse leaves birthday unset. SimpleDateFormat is lenient by default, so
        // "1990-13-01" rolls over to 1991-01-01 rather than failing.
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(this@buildUserData.birthday)
    } catch (e: Exception) {
        null
    }
    if (date != null) {
        Calendar.getInstance().apply {
            time = date
        }.run {
            // Calendar.MONTH counts from zero, hence the +1: "1990-03-15" becomes Birthday(15, 3,
            // 1990).
            this@apply.birthday = Birthday(
                this[Calendar.DATE], this[Calendar.MONTH] + 1, this[Calendar.YEAR]
            )
        }
    }


    // users gender
    gender = when (this@buildUserData.gender.lowercase()) {
        "m" -> Gender.MALE
        "f" -> Gender.FEMALE
        "altro" -> Gender.UNKNOWN
        else -> Gender.UNKNOWN
    }

    // all user categories without predefined fields. the webtrekk id is the custom category ID
    customCategories = mapOf(1 to isPersonalized.toString())
}

fun MediaActionEvent.buildMediaEvent(): MediaEvent {
    // Built first because both the media identifier and the parameters' custom categories use this
    // one map.
    val customCategories = this.mapCustomParams()

    val mi = buildMi(customCategories, mediaTrackInfo.id)

    // live streams always report a duration of one day
    val totalDuration = ((if (isLive) 86400000L else playerInfo.totalDuration)?.div(1000)?.toInt() ?: 0)
    val playerPosition = (playerInfo.playerPosition?.div(1000)?.toInt() ?: 0)
    val action = when (this.action) {
        MediaAction.INIT -> "init"
        MediaAction.START -> "start content"
        MediaAction.PLAY -> "play"
        MediaAction.PAUSE -> "pause"
        MediaAction.SEEK -> "seek"
        MediaAction.POS -> "pos"
        MediaAction.STOP -> "stop"
        MediaAction.PLAY300 -> "play300"
        MediaAction.PREROLL -> "preroll"
        MediaAction.MIDROLL -> "midroll"
        MediaAction.POSTROLL -> "postroll"
        MediaAction.SPOT -> "spot"
        MediaAction.MEDIATYPE -> mediaTrackInfo.mediaType
        MediaAction.PLATFORM -> if (appType == AppType.MOBILE) "mobile" else "tv"
        MediaAction.UPTIME -> "uptime"
        MediaAction.EOF -> "eof"
        // This label is built from the program title, e.g. "Radio Show - live". Any action not
        // listed sends an empty label.
        MediaAction.LIVE_CHANGED -> "${programTitle} - live"
        else -> ""
    }

    val parameters = MediaParameters(mi, action, playerPosition, totalDuration).apply {
        // A null volume counts as muted, as does any volume at or below zero.
        soundIsMuted = playerInfo.playerVolume?.let { it <= 0 } ?: true
        soundVolume = playerInfo.playerVolume?.toInt()

        this.customCategories = customCategories
    }

    return MediaEvent(mi, parameters).run {
        // add the aging categories when sending the init action
        if (action == "init" && mediaTrackInfo.mediaType == "aod") {
            eventParameters = EventParameters(hashMapOf<Int, String>().apply {
                // A missing parentInfo sends empty strings for keys 1 and 2, while key 3 is left
                // out when calculateAging returns null.
                put(1, mediaTrackInfo.parentInfo?.type ?: "")
                put(2, mediaTrackInfo.parentInfo?.title ?: "")

                calculateAging(
                    mediaTrackInfo.createDate, mediaTrackInfo.createTime
                )?.let {
                    put(3, it)
                }
            })
        }

        // Returns the same MediaEvent, with eventParameters set or not.
        this
    }
}

private fun MediaActionEvent.mapCustomParams(): Map<Int, String> = linkedMapOf<Int, String>().also { cs ->
    val app = when (appType) {
        AppType.TELEVISION -> "apptv"
        AppType.AUTO -> "appAuto"
        else -> "app"
    }
    cs.putNotEmpty(1, app)
    cs.putNotEmpty(2, mediaTrackInfo.channel)
    cs.putNotEmpty(3, mediaTrackInfo.editor)
    // For "aod" media, key 4 holds the program title; for anything else it holds the track title.
    cs.putNotEmpty(4, if (mediaTrackInfo.mediaType == "aod") mediaTrackInfo.programTitle else mediaTrackInfo.title)
    cs.putNotEmpty(5, mediaTrackInfo.mediaType)
    cs.putNotEmpty(6, mediaTrackInfo.form)
    cs.putNotEmpty(7, mediaTrackInfo.episodeTitle, mediaTrackInfo.title)
    cs.putNotEmpty(8, mediaTrackInfo.season, mediaTrackInfo.year)
    cs.putNotEmpty(9, mediaTrackInfo.episodeNumber)
    cs.putNotEmpty(10, mediaTrackInfo.genres.firstOrNull().orEmpty())
    cs.putNotEmpty(11, mediaTrackInfo.subGenres.firstOrNull().orEmpty())
    cs.putNotEmpty(12, mediaTrackInfo.typology)
    cs.putNotEmpty(13, mediaTrackInfo.domain)
    cs.putNotEmpty(14, mediaTrackInfo.origin)
    cs.putNotEmpty(15, mediaTrackInfo.target)
}

/**
 * Takes the values under keys 1, 13, 5, 4 and 7 in that order, skipping absent keys, then appends
 * the id. For example, {1:"app", 5:"aod", 4:"Show"} with id "X" gives "app - aod - Show - X".
 */
private fun buildMi(map: Map<Int, String>, id: String): String = mutableListOf<String>().also {
    map[1]?.let(it::add)
    map[13]?.let(it::add)
    map[5]?.let(it::add)
    map[4]?.let(it::add)
    map[7]?.let(it::add)
    it.add(id)
}.joinToString(" - ")
