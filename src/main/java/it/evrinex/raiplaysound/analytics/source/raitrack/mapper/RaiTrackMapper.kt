/*
 * Converts the app's analytics models into RaiTrack payloads and sends them through extension
 * functions on RaiTrackManager. Each playback event (start, end, decile, live change) maps a
 * nullable MediaTrackInfo through toRaiTrackTrackInfo, adding the player's time, quality and a
 * decile from evaluateDecile, and sends nothing when the track info is null. The two error
 * reporters build a RaiTrackError from DeviceInformation plus the manager's getUniqueId. User
 * data, when present, is reduced to gender, customer id and a birth year parsed from the birthday
 * string.
 */
package it.evrinex.raiplaysound.analytics.source.raitrack.mapper

import android.util.Log
import it.evrinex.raiplaysound.analytics.domain.model.DeviceInformation
import it.evrinex.raiplaysound.analytics.domain.model.MediaTrackInfo
import it.evrinex.raiplaysound.analytics.domain.model.UserInfo
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.analytics.utils.calculateAging
import it.evrinex.raitrack.domain.model.RaiTrackPlayerEventInfo
import it.evrinex.raitrack.domain.model.RaiTrackUserInfo
import it.evrinex.raitrack.domain.model.RaitrackTrackInfo
import it.evrinex.raitrack.domain.model.track_error.DetailsError
import it.evrinex.raitrack.domain.model.track_error.DeviceInfo
import it.evrinex.raitrack.domain.model.track_error.PlayerConfig
import it.evrinex.raitrack.domain.model.track_error.RaiTrackError
import it.evrinex.raitrack.managers.RaiTrackManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Reports playback start with progress as the player time and the decile of progress within
 * duration. Of the playback events, only this one sets aging on the payload.
 */
fun RaiTrackManager.sendRaiTrackStart(
    trackInfo: MediaTrackInfo?,
    appVersion: String,
    userInfo: UserInfo?,
    progress: Long,
    duration: Long,
    quality: Int,
    appType: AppType,
) {
    trackInfo?.let {
        trackStart(
            it.toRaiTrackTrackInfo(
                userInfo = userInfo,
                playerCurrentTime = progress,
                playerQuality = quality,
                playerDecile = evaluateDecile(
                    duration = duration,
                    progress = progress
                ),
                appType = appType,
                appVersion = appVersion
            ).apply {
                // Aging is set on the mapped object after construction, from the track's
                // createDate and createTime. It falls back to an empty string when calculateAging
                // returns null.
                aging = calculateAging(trackInfo.createDate, trackInfo.createTime)
                    ?: ""
            }
        )
    }
}

/**
 * Reports playback end with duration, not progress, as the player time and a fixed decile of 10,
 * so the progress argument is not used.
 */
fun RaiTrackManager.sendRaiTrackEnd(
    trackInfo: MediaTrackInfo?,
    appVersion: String,
    userInfo: UserInfo?,
    progress: Long,
    duration: Long,
    quality: Int,
    appType: AppType,
) {
    trackInfo?.let {
        trackEnd(
            it.toRaiTrackTrackInfo(
                userInfo = userInfo,
                playerCurrentTime = duration,
                playerQuality = quality,
                playerDecile = 10,
                appType = appType,
                appVersion = appVersion
            )

        )
    }
}

fun RaiTrackManager.sendRaiTrackDecile(
    trackInfo: MediaTrackInfo?,
    appVersion: String,
    userInfo: UserInfo?,
    progress: Long,
    duration: Long,
    quality: Int,
    appType: AppType,
) {
    // Example: progress 45000 and duration 100000 give a ratio of 0.45, times ten is 4.5,
    // truncated to decile 4.
    val decile = evaluateDecile(
        duration = duration,
        progress = progress
    )
    // The event is sent only when this decile differs from lastDecileSent(), so repeated calls
    // that land in the same tenth send nothing. The track info is checked for null only after this
    // comparison.
    if (lastDecileSent() != decile) {
        trackInfo?.let {
            // The decile is evaluated again from the same duration and progress, so it equals the
            // value compared above.
            trackDecile(
                it.toRaiTrackTrackInfo(
                    userInfo = userInfo,
                    playerCurrentTime = progress,
                    playerQuality = quality,
                    playerDecile = evaluateDecile(
                        duration = duration,
                        progress = progress
                    ),
                    appType = appType,
                    appVersion = appVersion
                )
            )
        }
    }
}

/**
 * Reports a live channel change with the same fields as the start event, but without aging.
 */
fun RaiTrackManager.sendRaiTrackChangeLive(
    trackInfo: MediaTrackInfo?,
    appVersion: String,
    userInfo: UserInfo?,
    progress: Long,
    duration: Long,
    quality: Int,
    appType: AppType,
) {
    trackInfo?.let {
        trackLiveChanged(
            it.toRaiTrackTrackInfo(
                userInfo = userInfo,
                playerCurrentTime = progress,
                playerQuality = quality,
                playerDecile = evaluateDecile(
                    duration = duration,
                    progress = progress
                ),
                appType = appType,
                appVersion = appVersion
            )
        )
    }
}

/**
 * Copies the track fields one to one into RaitrackTrackInfo and adds the caller's player state and
 * app version. The player event name is always an empty string, and user is null when userInfo is
 * null.
 */
private fun MediaTrackInfo.toRaiTrackTrackInfo(
    userInfo: UserInfo?,
    playerCurrentTime: Long,
    playerQuality: Int,
    playerDecile: Int,
    appType: AppType,
    appVersion: String
): RaitrackTrackInfo {
    // TELEVISION maps to "apptv" and AUTO maps to "appAuto". Every other app type maps to "app".
    val appTypeName = when (appType) {
        AppType.TELEVISION -> "apptv"
        AppType.AUTO -> "appAuto"
        else -> "app"
    }

    return this.run {
        // Platform is "Android Auto" only for the Auto app type.
        RaitrackTrackInfo(
            id = this.id,
            title = this.title,
            programTitle = this.programTitle,
            episodeTitle = this.episodeTitle,
            typology = this.typology,
            genres = this.genres,
            subGenres = this.subGenres,
            programGenres = this.programGenres,
            programSubGenres = this.programSubGenres,
            domain = this.domain,
            platform = if (appType == AppType.AUTO) {
                "Android Auto"
            } else {
                "android"
            },
            channel = this.channel,
            section = this.section,
            system = appTypeName,
            user = userInfo?.let {
                // birthY is 0 when the birthday string cannot be parsed into a date.
                RaiTrackUserInfo(
                    gender = it.gender,
                    customerId = it.customerId,
                    birthY = userInfo.birthday.extractBirthYearFromBirthdateString()
                )
            },
            season = this.season,
            edition = this.edition,
            episodeNumber = this.episodeNumber,
            year = this.year,
            programTypology = this.programTypology,
            mediaType = this.mediaType,
            pageType = this.pageType,
            content = this.content,
            playerEvent = RaiTrackPlayerEventInfo(
                time = playerCurrentTime,
                quality = playerQuality,
                name = "",
                decile = playerDecile
            ),
            editor = this.editor,
            form = this.form,
            date = this.date,
            mediaName = this.mediaName,
            appVersion = appVersion
        )
    }
}

// Returns 0 when the birthdate cannot be parsed
private fun String.extractBirthYearFromBirthdateString(pattern: String = "yyyy-MM-dd"): Int {
    // Stays 0 unless parsing yields a date, so both a null parse result and a thrown exception
    // return 0. Example: "1985-03-20" with the default pattern yields 1985.
    var birthdateYear = 0
    try {
        // The formatter is created on every call with the device's default locale.
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        val birthdateCalendar = Calendar.getInstance()
        sdf.parse(this)?.let {
            birthdateCalendar.time = it
            birthdateYear = birthdateCalendar.get(Calendar.YEAR)
        }
        return birthdateYear
    } catch (e: Exception) {
        // The exception is only logged, and execution falls through to return the default year of
        // 0.
        Log.e("exception", e.toString())
    }
    return birthdateYear
}

/**
 * Sends a player failure with the fixed title "Player Error". Type and message are merged into one
 * line, so type "SOURCE" and message "timeout" become "Error Type: SOURCE - Error Message:
 * timeout".
 */
fun RaiTrackManager.trackPlayerError(
    userAgent: String,
    deviceInformation: DeviceInformation,
    playerErrorMessage: String,
    playerErrorStack: String,
    playerErrorType: String,
    pathId: String,
    mediaUrl: String,
    mediaType: String,
    pageName: String,
    appId: String = ""
) {
    // The app name is fixed and uhdSupported is always false. The device id comes from the manager's
    // uniqueId, not from deviceInformation.
    trackError(
        RaiTrackError(
            appName = "raiplaysound",
            appId = appId,
            appVersion = deviceInformation.appVersion,
            deviceInfo = DeviceInfo(
                vendor = deviceInformation.vendor,
                model = deviceInformation.model,
                id = getUniqueId(),
                osName = deviceInformation.osName,
                osType = deviceInformation.osType,
                osVersion = deviceInformation.osVersion,
                os = deviceInformation.os,
                uhdSupported = false
            ),
            userAgent = userAgent,
            errorTitle = "Player Error",
            exMessage = "Error Type: $playerErrorType - Error Message: $playerErrorMessage",
            stack = playerErrorStack,
            detailsError = DetailsError(
                pathId = pathId,
                playerConfig = PlayerConfig(
                    mediaUrl = mediaUrl,
                    mediaType = mediaType
                )
            ),
            pageName = pageName
        )
    )
}

/**
 * Builds the same error payload as trackPlayerError, but the caller supplies the title. The app
 * name is still fixed, uhdSupported is false, and the device id comes from getUniqueId.
 */
fun RaiTrackManager.trackGenericError(
    userAgent: String,
    errorTitle: String,
    deviceInformation: DeviceInformation,
    errorMessage: String,
    errorStack: String,
    errorType: String,
    pathId: String,
    mediaUrl: String,
    mediaType: String,
    pageName: String,
    appId: String = ""
) {
    // Media URL and media type are nested in PlayerConfig under DetailsError even when the error
    // does not come from the player.
    trackError(
        RaiTrackError(
            appName = "raiplaysound",
            appId = appId,
            appVersion = deviceInformation.appVersion,
            deviceInfo = DeviceInfo(
                vendor = deviceInformation.vendor,
                model = deviceInformation.model,
                id = getUniqueId(),
                osName = deviceInformation.osName,
                osType = deviceInformation.osType,
                osVersion = deviceInformation.osVersion,
                os = deviceInformation.os,
                uhdSupported = false
            ),
            userAgent = userAgent,
            errorTitle = errorTitle,
            exMessage = "Error Type: $errorType - Error Message: $errorMessage",
            stack = errorStack,
            detailsError = DetailsError(
                pathId = pathId,
                playerConfig = PlayerConfig(
                    mediaUrl = mediaUrl,
                    mediaType = mediaType
                )
            ),
            pageName = pageName
        )
    )
}

/**
 * Multiplies the progress-to-duration ratio by ten and truncates toward zero. A duration of zero
 * or less returns 0, which avoids dividing by zero. Progress 99999 of 100000 gives 9, so 10 comes
 * only when progress equals duration. Progress past the duration gives more than 10, for example
 * 120000 of 100000 gives 12.
 */
private fun evaluateDecile(duration: Long, progress: Long): Int =
    if (duration > 0) ((progress.toDouble() / duration) * 10).toInt() else 0
