/*
 * Converts a TrackInfo and its nested ad-targeting data into analytics event models: PageEvent for
 * page views and MediaActionEvent for player actions. Both public entry points take extra context
 * from the caller (user, consent string, configuration or explicit base URLs), which the track
 * itself does not carry. They share helpers for user info and URL relativization. Media events
 * also build a MediaTrackInfo, whose Dfp tree is copied into event types level by level.
 */
package it.evrinex.raiplaysound.core.presentation.mapper

import it.evrinex.login.domain.model.response.User
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.domain.model.DfpEvent
import it.evrinex.raiplaysound.analytics.domain.model.EscapedGenreEvent
import it.evrinex.raiplaysound.analytics.domain.model.EscapedTypologyEvent
import it.evrinex.raiplaysound.analytics.domain.model.MediaActionEvent
import it.evrinex.raiplaysound.analytics.domain.model.MediaTrackInfo
import it.evrinex.raiplaysound.analytics.domain.model.NativeDfpEvent
import it.evrinex.raiplaysound.analytics.domain.model.PageEvent
import it.evrinex.raiplaysound.analytics.domain.model.ParentInfo
import it.evrinex.raiplaysound.analytics.domain.model.PlayerInfo
import it.evrinex.raiplaysound.analytics.domain.model.UserInfo
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.MediaContainerInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.EscapedGenre
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.EscapedTypology
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.NativeDfp
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.buildDfpLabel
import it.evrinex.raiplaysound.core.utils.ext.relativizeUrl

/**
 * Relativizes the page URL in two ways: url uses relativizePageUrl with the CMS and Webtrekk
 * bases, while pageUrl goes through relativizeUrl. A null configuration yields null bases and an
 * empty ad unit root. The DFP label is empty when either dfp or its label is missing.
 */
internal fun TrackInfo.mapToPageEvent(
    url: String,
    user: User?,
    platform: AppType,
    query: String?,
    trackExaudi: Boolean,
    tcString: String,
    commonConfiguration: CommonConfiguration?,
): PageEvent = PageEvent(
    url = url.relativizePageUrl(
        cmsBaseUrl = commonConfiguration?.getCmsBaseUrl(),
        webtrekkUrl = commonConfiguration?.getWebtrekkBaseUrl(),
    ),
    appType = platform,
    domain = domain,
    pageTitle = content,
    pageSection = section,
    pageSubsection = subSection,
    pageType = pageType,
    audioTypology = typology,
    audioEdition = edition,
    programTitle = programTitle,
    programTypology = programTypology,
    genres = genres,
    subGenres = subGenres,
    year = year,
    channel = channel,
    creationDate = date,
    audioSeason = season,
    episodeTitle = episodeTitle,
    episodeNumber = episodeNumber,
    editor = editor,
    userInfo = user?.mapUserInfo(),
    dfpLabel = dfp?.label?.buildDfpLabel(commonConfiguration?.getExaudiAdUnitRoot().orEmpty()).orEmpty(),
    query = query,
    pageUrl = pageUrl.relativizeUrl(commonConfiguration),
    tcString = tcString,
    trackExaudi = trackExaudi,
)

/**
 * Strips the CMS base, without its trailing slash, and then one leading slash. For example, with
 * base "B/" and input "B/a/b": the base becomes "B", the input becomes "/a/b" and then "a/b". A
 * null cmsBaseUrl removes only the leading slash. An input that does not start with the base keeps
 * it.
 */
private fun String.relativizePageUrl(cmsBaseUrl: String?, webtrekkUrl: String?): String =
    removePrefix(cmsBaseUrl?.removeSuffix("/").orEmpty()).removePrefix("/").let {
        // Prepends the Webtrekk base, so "a/b" with base "W" gives "Wa/b". A null Webtrekk base
        // leaves the path relative.
        webtrekkUrl.orEmpty() + it
    }

/**
 * Unlike mapToPageEvent, this takes the DFP string and base URLs directly instead of reading them
 * from a configuration. The programTitle argument is always written to the event's own
 * programTitle field, whatever isLive is.
 */
internal fun TrackInfo.mapToMediaEvent(
    action: MediaAction,
    totalDuration: Long?,
    playerPosition: Long?,
    playerVolume: Float?,
    weblink: String,
    isLive: Boolean,
    user: User?,
    dfp: String,
    programId: String,
    programTitle: String,
    programType: String,
    playbackType: String,
    tcString: String,
    appType: AppType,
    exaudiAdUnitRoot: String,
    cmsBaseUrl: String,
    createDate: String,
    createTime: String,
): MediaActionEvent = MediaActionEvent(
    action = action,
    playerInfo = PlayerInfo(totalDuration, playerPosition, playerVolume),
    mediaTrackInfo = mapTrackInfo(
        newProgramTitle = when {
            // Only live playback replaces the track's program title inside MediaTrackInfo. For
            // on-demand playback the title stored on the track is kept.
            isLive -> programTitle
            else -> this.programTitle
        },
        cmsBaseUrl = cmsBaseUrl,
        createDate = createDate,
        createTime = createTime,
    ),
    weblink = weblink.relativizeUrl(cmsBaseUrl),
    userInfo = user?.mapUserInfo(),
    appType = appType,
    dfpLabel = dfp.buildDfpLabel(exaudiAdUnitRoot),
    isLive = isLive,
    programId = programId,
    programTitle = programTitle,
    programType = programType,
    playbackType = playbackType,
    tcString = tcString,
)

/**
 * Copies track fields one to one, except for the substituted program title and the timestamps
 * supplied by the caller. Both dfp and contextDfp go through the same conversion and stay null
 * when absent.
 */
private fun TrackInfo.mapTrackInfo(
    newProgramTitle: String,
    cmsBaseUrl: String,
    createDate: String,
    createTime: String,
) = MediaTrackInfo(
    channel = channel,
    content = content,
    date = date,
    dfpEntity = dfp?.toDfpEvent(),
    domain = domain,
    editYear = editYear,
    edition = edition,
    editor = editor,
    episodeNumber = episodeNumber,
    episodeTitle = episodeTitle,
    form = form,
    genres = genres,
    id = id,
    listDateMo = listDateMo,
    mediaType = mediaType,
    pageType = pageType,
    platform = platform,
    programGenres = programGenres,
    programSubGenres = programSubGenres,
    programTitle = newProgramTitle,
    programTypology = programTypology,
    season = season,
    section = section,
    subGenres = subGenres,
    subSection = subSection,
    title = title,
    typology = typology,
    year = year,
    pageUrl = pageUrl.takeIf { it.isNotBlank() }?.relativizeUrl(cmsBaseUrl).orEmpty(),
    mediaName = mediaName,
    createDate = createDate,
    createTime = createTime,
    parentInfo = mediaContainer?.let { ParentInfo(type = it.type, title = it.title) },
    contextDfp = contextDfp?.toDfpEvent(),
    origin = origin,
    target = target,
)

/**
 * Arguments are positional, so their order must match UserInfo's constructor parameters.
 */
internal fun User.mapUserInfo(): UserInfo = UserInfo(ua, bday, gender, personalizzazione, pubblicitaProfilata, age)

/**
 * The lists are mapped element by element, so an empty list stays empty. A missing native block
 * stays null.
 */
private fun Dfp.toDfpEvent() = DfpEvent(
    escapeName = escapeName,
    escapedGenres = escapedGenres.map { it.toEscapedGenreEvent() },
    escapedTypology = escapedTypology.map { it.toEscapedTypologyEvent() },
    label = label,
    native = native?.toNativeDfpEvent(),
    escapedTypologyName = escapedTypologyName,
    escapedGenreName = escapedGenreName,
)

/**
 * Each of these converters copies fields across with no transformation.
 */
private fun EscapedGenre.toEscapedGenreEvent() = EscapedGenreEvent(id, name)
private fun EscapedTypology.toEscapedTypologyEvent() = EscapedTypologyEvent(id, name)
private fun NativeDfp.toNativeDfpEvent() = NativeDfpEvent(type, label)
