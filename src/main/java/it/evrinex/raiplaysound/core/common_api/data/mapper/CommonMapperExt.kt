/*
 * Converts shared API data entities into domain models and, for channels and ad-targeting data,
 * back again, as stateless top-level extension functions. Nested objects are converted by calling
 * each child's own mapper, so mapping a ContentItemEntity also runs the channel, audio, image,
 * ad-targeting and action mappers. Nullable children pass through safe calls and stay null rather
 * than failing. Follow.toContentItem builds a ContentItem from a Follow by copying its podcast
 * fields directly and filling every other field with an empty string, false, null or an empty
 * list.
 */
package it.evrinex.raiplaysound.core.common_api.data.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.common.ActionsEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.AudioInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ChannelEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.DownloadableAudioEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ImagesEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.LastPlayedEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ProgramEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.StaticPageEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.DfpEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.EscapedGenreEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.EscapedTypologyEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.NativeDfpEntity
import it.evrinex.raiplaysound.core.common_api.domain.model.LastPlayed
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Actions
import it.evrinex.raiplaysound.core.common_api.domain.model.common.AudioInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Channel
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.DownloadableAudio
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Images
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Program
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.StaticPage
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.EscapedGenre
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.EscapedTypology
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.NativeDfp

/**
 * Common mapper for shared Entities (Channel, Images, etc.)
 * */

fun LastPlayedEntity.mapToDomain() =
    LastPlayed(
        item?.mapToDomain(),
        parent?.mapToDomain()
    )

/**
 * Copies the ten image fields one for one by name, so the Images and ImagesEntity field lists must
 * be kept in step.
 */
fun ImagesEntity.mapToDomain() =
    Images(
        copertina = copertina,
        cover = cover,
        landscape = landscape,
        landscapeLogo = landscapeLogo,
        locandina = locandina,
        portrait = portrait,
        portraitLogo = portraitLogo,
        square = square,
        icon = icon,
        background = background
    )

/**
 * Only the eight named fields are copied; any other ChannelEntity values are not carried into the
 * domain Channel, which is why mapToData has to supply blanks for them.
 */
fun ChannelEntity.mapToDomain() =
    Channel(
        name = name,
        categoryPath = categoryPath,
        scheduleUrl = scheduleUrl,
        scheduleName = scheduleName,
        logo = logo,
        logoColor = logoColor,
        hexColor = hexColor,
        logoSvg = logoSvg,
    )

/**
 * Arguments are positional, so the order must match the ChannelEntity constructor exactly, and
 * reordering its parameters would silently shift values. The first, third and ninth slots get
 * empty strings because Channel has no source for them, so a round trip through mapToDomain and
 * back replaces those three values with "".
 */
fun Channel.mapToData() =
    ChannelEntity(
        "",
        name,
        "",
        categoryPath,
        scheduleUrl,
        scheduleName,
        logo,
        logoColor,
        "",
        hexColor,
        logoSvg,
    )

/**
 * Copies all seven action fields by name.
 */
fun ActionsEntity.mapToDomain() =
    Actions(
        action = action,
        pathId = pathId,
        label = label,
        weblink = weblink,
        subType = subType,
        id = id,
        accessibilityLabel = accessibilityLabel
    )

/**
 * Copies the six audio fields, including the downloadable flag, unchanged.
 */
fun AudioInfoEntity.mapToDomain() =
    AudioInfo(
        downloadable = downloadable,
        duration = duration,
        poster = poster,
        title = title,
        type = type,
        url = url
    )

/**
 * genres, subGenres and presenters are mapped without a safe call, so the entity must hold
 * non-null lists there. actions may be null and falls back to an empty list, so the domain actions
 * field is never null. Two names change on the way: subtype becomes subType and weblink becomes
 * webLink.
 */
fun ContentItemEntity.mapToDomain() =
    ContentItem(
        uniqueName = uniqueName,
        type = type,
        createDate = createDate,
        createTime = createTime,
        title = title,
        toptitle = toptitle,
        subtitle = subtitle,
        channel = channel?.mapToDomain(),
        description = description,
        episodeTitle = episodeTitle,
        episode = episode,
        season = season,
        form = form,
        audioInfo = audioInfoEntity?.mapToDomain(),
        downloadableAudio = downloadableAudioEntity?.mapToDomain(),
        images = imagesEntity?.mapToDomain(),
        image = image,
        pathId = pathId,
        literalPublicationDate = literalPublicationDate,
        literalDuration = literalDuration,
        smallFormatDuration = smallFormatDuration,
        trackInfo = trackInfoEntity?.mapToDomain(),
        hexColor = hexColor,
        genres = genres.map { it.mapToDomain() },
        subGenres = subGenres.map { it.mapToDomain() },
        subType = subtype,
        label = label,
        webLinkText = webLinkText,
        webLink = weblink,
        podcastInfo = podcastInfo?.mapToDomain(),
        adv = adv,
        noRoll = noRoll,
        noFloorAd = noFloorAd,
        dfp = dfp?.mapToDomain(),
        subUniqueName = subUniqueName,
        userService = userService,
        presenters = presenters.map { it.mapToDomain() },
        isLive = isLive,
        actions = actions?.map { it.mapToDomain() } ?: emptyList()
    )

/**
 * A null item still yields a complete ContentItem. In that case uniqueName, title and image become
 * "", the three ad flags become false, and pathId falls back to programPathId. The podcast title
 * fills title, toptitle and episodeTitle, and its weblink fills both webLinkText and webLink.
 * createDate comes from trackInfo.date, while createTime is always empty.
 */
fun Follow.toContentItem() =
    ContentItem(
        uniqueName = item?.uniqueName ?: "",
        type = item?.podcastInfo?.type ?: "",
        createDate = item?.trackInfo?.date ?: "",
        createTime = "",
        title = item?.podcastInfo?.title ?: "",
        toptitle = item?.podcastInfo?.title ?: "",
        subtitle = "",
        channel = item?.podcastInfo?.channelResponse,
        description = item?.podcastInfo?.description ?: "",
        episodeTitle = item?.podcastInfo?.title ?: "",
        episode = "",
        season = "",
        form = "",
        audioInfo = null,
        downloadableAudio = null,
        images = item?.podcastInfo?.images,
        image = item?.podcastInfo?.image ?: "",
        pathId = item?.podcastInfo?.pathId ?: programPathId,
        literalPublicationDate = "",
        literalDuration = "",
        smallFormatDuration = "",
        trackInfo = item?.trackInfo,
        hexColor = "",
        genres = emptyList(),
        subGenres = emptyList(),
        subType = "",
        label = "",
        webLinkText = item?.podcastInfo?.weblink ?: "",
        webLink = item?.podcastInfo?.weblink ?: "",
        podcastInfo = item?.podcastInfo,
        adv = item?.podcastInfo?.adv ?: false,
        noRoll = item?.podcastInfo?.noRoll ?: false,
        noFloorAd = item?.podcastInfo?.noFloorAd ?: false,
        dfp = item?.podcastInfo?.dfp,
        subUniqueName = "",
        userService = "",
        presenters = emptyList(),
        isLive = false,
        actions = emptyList()
    )

/**
 * Keeps only the title and url of the downloadable audio.
 */
fun DownloadableAudioEntity.mapToDomain() =
    DownloadableAudio(
        title = title,
        url = url
    )

/**
 * contacts is optional and stays null when absent; every other field is copied as is.
 */
fun ProgramEntity.mapToDomain() =
    Program(
        categoryPath = categoryPath,
        configurator = configurator,
        contestualPage = contestualPage,
        id = id,
        name = name,
        pathId = pathId,
        pipe = pipe,
        weblink = weblink,
        contacts = contacts?.mapToDomain(),
        az = az
    )

/**
 * Escaped genres and typologies are rebuilt element by element with only their id and name, so an
 * empty list maps to an empty list. The optional native block goes through
 * NativeDfpEntity.mapToDomain.
 */
fun DfpEntity.mapToDomain() =
    Dfp(
        escapeName = escapeName,
        escapedGenres = escapedGenres.map { EscapedGenre(id = it.id, name = it.name) },
        escapedTypology = escapedTypology.map { EscapedTypology(id = it.id, name = it.name) },
        label = label,
        native = native?.mapToDomain(),
        escapedTypologyName = escapedTypologyName,
        escapedGenreName = escapedGenreName
    )

/**
 * This mirrors the DfpEntity mapper field for field, so a Dfp survives a round trip to the entity
 * and back with every field it carries.
 */
fun Dfp.mapToData() =
    DfpEntity(
        escapeName = escapeName,
        escapedGenres = escapedGenres.map { EscapedGenreEntity(id = it.id, name = it.name) },
        escapedTypology = escapedTypology.map { EscapedTypologyEntity(id = it.id, name = it.name) },
        label = label,
        native = native?.mapToData(),
        escapedTypologyName = escapedTypologyName,
        escapedGenreName = escapedGenreName
    )

/**
 * Both fields, type and label, are copied; this pairs with NativeDfp.mapToData below.
 */
fun NativeDfpEntity.mapToDomain() =
    NativeDfp(
        type = type,
        label = label
    )

/**
 * Inverse of the mapper above, so native ad data keeps both fields across a round trip.
 */
fun NativeDfp.mapToData() =
    NativeDfpEntity(
        type = type,
        label = label
    )

/**
 * The ad flags are copied directly, and trackInfo stays null when the entity has no track info.
 */
fun StaticPageEntity.mapToDomain() =
    StaticPage(
        adv = adv,
        noBanner = noBanner,
        noFloorAd = noFloorAd,
        noRoll = noRoll,
        trackInfo = trackInfoEntity?.mapToDomain()
    )
