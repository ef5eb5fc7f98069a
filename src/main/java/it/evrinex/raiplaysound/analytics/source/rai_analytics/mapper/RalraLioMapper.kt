/*
 * Converts domain analytics objects into the ralralio SDK's media and user event types.
 * buildMediaEvent first collects numbered custom categories from the track and the app type,
 * builds a label from some of them plus the track id, converts player times from milliseconds to
 * seconds and maps the action to an event name, then wraps all of it in a MediaEvent. Init events
 * for "aod" tracks also get their own event parameters for parent info and aging. buildUserData
 * separately parses the birthday and maps the gender into UserCategories.
 */
package it.evrinex.raiplaysound.analytics.source.rai_analytics.mapper

import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.domain.model.MediaActionEvent
import it.evrinex.raiplaysound.analytics.domain.model.UserInfo
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.analytics.utils.calculateAging
import it.evrinex.raiplaysound.analytics.utils.putNotEmpty
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import ralralio.android.sdk.events.MediaEvent
import ralralio.android.sdk.events.eventParams.EventParameters
import ralralio.android.sdk.events.eventParams.MediaParameters
import ralralio.android.sdk.events.eventParams.UserCategories

internal fun MediaActionEvent.buildMediaEvent() = mapCustomParams().let { customCategories: Map<Int, String> ->
    val mi = buildMi(customParams = customCategories, identifier = mediaTrackInfo.id)

    // Live content reports a fixed duration of one day, in seconds
    val totalDuration =
        if (isLive) 24 * 60 * 60 else (playerInfo.totalDuration ?: 0L).div(1000).toInt()
    // Integer division drops the fraction, so 61500 ms becomes 61 seconds, and a null position
    // becomes 0.
    val playerPosition = (playerInfo.playerPosition ?: 0L).div(1000).toInt()
    // Most actions map to a fixed string. MEDIATYPE uses the track's media type as the name,
    // PLATFORM depends on the app type, LIVE_CHANGED embeds the program title, and any other
    // action gets an empty name.
    val eventName = when (action) {
        MediaAction.INIT -> {
            "init"
        }

        MediaAction.START -> {
            "start content"
        }

        MediaAction.PLAY -> {
            "play"
        }

        MediaAction.SEEK -> {
            "seek"
        }

        MediaAction.PAUSE -> {
            "pause"
        }

        MediaAction.STOP -> {
            "stop"
        }

        MediaAction.PLAY300 -> {
            "play300"
        }

        MediaAction.POS -> {
            "pos"
        }

        MediaAction.UPTIME -> {
            "uptime"
        }

        MediaAction.MEDIATYPE -> {
            mediaTrackInfo.mediaType
        }

        MediaAction.EOF -> {
            "eof"
        }

        MediaAction.SPOT -> {
            "spot"
        }

        MediaAction.PREROLL -> {
            "preroll"
        }

        MediaAction.MIDROLL -> {
            "midroll"
        }

        MediaAction.POSTROLL -> {
            "postroll"
        }

        MediaAction.PLATFORM -> {
            // Only MOBILE yields "mobile"; TELEVISION, AUTO and any other type all report "tv".
            if (appType == AppType.MOBILE) {
                "mobile"
            } else {
                "tv"
            }
        }

        MediaAction.LIVE_CHANGED -> {
            "${programTitle} - live"
        }

        else -> {
            ""
        }
    }
    MediaEvent(
        mi,
        MediaParameters(
            mi,
            eventName,
            playerPosition,
            totalDuration
        ).apply {
            with(playerInfo.playerVolume) {
                // A null or non-positive volume counts as muted. The volume is truncated to Int,
                // so 0.7f reports a volume of 0 while not muted.
                soundIsMuted = this == null || this <= 0f
                soundVolume = this?.toInt()
            }
            // The same map that produced the mi label is reused as the event's custom categories.
            this.customCategories = customCategories

        }
    )
        .apply {
            // Only init events for "aod" tracks set event parameters. Keys 1 and 2 fall back to
            // empty strings, while key 3 is left out when calculateAging returns null.
            if (eventName == "init" && mediaTrackInfo.mediaType == "aod") {
                val customParams = HashMap<Int, String>()
                customParams[1] = mediaTrackInfo.parentInfo?.type ?: ""		//parentInfo type
                customParams[2] = mediaTrackInfo.parentInfo?.title ?: ""   //parentInfo title
                calculateAging(mediaTrackInfo.createDate, mediaTrackInfo.createTime)?.let {
                    customParams[3] = it
                }
                eventParameters = EventParameters(customParams)
            }
        }

}

private fun MediaActionEvent.mapCustomParams() = mutableMapOf<Int, String>().apply {
    // Any app type other than TELEVISION and AUTO gets "app", so MOBILE is "app" here even though
    // the PLATFORM event reports "mobile".
    val platform = when (appType) {
        AppType.TELEVISION -> {
            "apptv"
        }

        AppType.AUTO -> {
            "appAuto"
        }

        else -> {
            "app"
        }
    }

    putNotEmpty(1, platform)
    putNotEmpty(2, mediaTrackInfo.channel)
    putNotEmpty(3, mediaTrackInfo.editor)
    // For "aod" tracks key 4 holds the program title; for other tracks it holds the track title.
    putNotEmpty(
        4,
        if (mediaTrackInfo.mediaType == "aod") mediaTrackInfo.programTitle else mediaTrackInfo.title
    )                                                   //programTitle
    putNotEmpty(5, mediaTrackInfo.mediaType)                                     //mediaType
    putNotEmpty(6, mediaTrackInfo.form)
    putNotEmpty(7, mediaTrackInfo.episodeTitle, mediaTrackInfo.title)  //episodeTitle
    putNotEmpty(8, mediaTrackInfo.season, mediaTrackInfo.year)
    putNotEmpty(9, mediaTrackInfo.episodeNumber)                    //episode

    // Only the first genre and the first subgenre are sent; an empty list passes an empty string.
    mediaTrackInfo.genres.firstOrNull().let { putNotEmpty(10, it ?: "") } //genre
    mediaTrackInfo.subGenres.firstOrNull().let { putNotEmpty(11, it ?: "") } //subgenre

    putNotEmpty(12, mediaTrackInfo.typology)
    putNotEmpty(13, mediaTrackInfo.domain)
    putNotEmpty(14, mediaTrackInfo.origin)
    putNotEmpty(15, mediaTrackInfo.target)
}

/**
 * Tokens are joined in the order platform (1), domain (13), media type (5), title (4), episode
 * title (7), then the id, and absent keys are skipped. For example, 1="app", 5="aod" and id "x"
 * give "app - aod - x".
 */
private fun buildMi(customParams: Map<Int, String>, identifier: String) = buildString {
    val tokens: MutableList<String> = mutableListOf()
    customParams[1]?.let {
        tokens.add(it)
    }

    customParams[13]?.let {
        tokens.add(it)
    }

    customParams[5]?.let {
        tokens.add(it)
    }

    customParams[4]?.let {
        tokens.add(it)
    }

    customParams[7]?.let {
        tokens.add(it)
    }

    tokens.add(identifier)

    append(tokens.joinToString(separator = " - "))
}


internal fun UserInfo.buildUserData() =
    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).run {
        // A parse exception yields null, and the birthday is then left unset. The pattern is
        // parsed with the default locale.
        val birthdayDate: Date? = try {
            parse(birthday)
        } catch (e: Exception) {
            null
        }
        UserCategories().apply {
            this.customerId = this@buildUserData.customerId
            if (birthdayDate != null) {
                this.birthday = Calendar.getInstance().run {
                    this.time = birthdayDate
                    // Calendar.MONTH is zero-based, so January (0) is sent as 1.
                    UserCategories.Birthday(
                        day = this[Calendar.DAY_OF_MONTH],
                        month = this[Calendar.MONTH].plus(1),
                        year = this[Calendar.YEAR]
                    )
                }
            }
            // The match ignores case. "altro" and any unrecognized value both map to UNKNOWN.
            this.gender = when (this@buildUserData.gender.lowercase()) {
                "m" -> UserCategories.Gender.MALE
                "f" -> UserCategories.Gender.FEMALE
                "altro" -> UserCategories.Gender.UNKNOWN
                else -> UserCategories.Gender.UNKNOWN
            }
            // The personalization flag is sent as the string "true" or "false" under key 1.
            this.customCategories = mapOf(
                1 to this@buildUserData.isPersonalized.toString()
            )
        }
    }
