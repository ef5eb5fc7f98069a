/*
 * Converts remote response models into entity models. Most missing strings become "", booleans
 * false and lists empty, so entities mostly carry non-null values; nested objects stay null when
 * their response is absent. Nested responses are converted by the other mapToEntity extensions
 * here, and image and logo URLs pass through relativizeImageUrl or relativizeUrl with the given
 * configuration. ContentItemResponse and ParentContentItemResponse both produce ContentItemEntity,
 * which LastPlayedResponse uses for its item and parent without adv params. Images fall back
 * across size variants (landscape, landscape309, landscape43; portrait, portrait43), and
 * ProgramResponse lets fields from a supplied PodcastInfoResponse override its own.
 * ContentItem.integrate writes playback progress from a Seek into a domain item.
 */
package it.evrinex.raiplaysound.core.common_api.remote.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.common.ActionsEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.AudioInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ChannelEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.DownloadableAudioEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ImagesEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.LastPlayedEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ProgramEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.DfpEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.EscapedGenreEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.EscapedTypologyEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.NativeDfpEntity
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Seek
import it.evrinex.raiplaysound.core.common_api.remote.model.LastPlayedResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ActionsResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.AudioInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ChannelResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ContentAdvParams
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ContentItemResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.DownloadableAudioResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ImagesResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ParentContentItemResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ProgramResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info.PodcastInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.dfp.DfpResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.dfp.NativeDfpResponse
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.relativizeImageUrl
import it.evrinex.raiplaysound.core.utils.ext.relativizeUrl

/**
 * Extension functions to map common remote response models to entities
 */

// LastPlayedResponse extensions
fun LastPlayedResponse.mapToEntity(configuration: CommonConfiguration?): LastPlayedEntity = LastPlayedEntity(
    item = item?.mapToEntity(configuration, null),
    parent = parent?.mapToEntity(configuration, null)
)

// ImagesResponse extensions
fun ImagesResponse.mapToEntity(configuration: CommonConfiguration?): ImagesEntity = ImagesEntity(
    copertina = this.copertina?.relativizeImageUrl(configuration) ?: "",
    cover = this.cover?.relativizeImageUrl(configuration) ?: "",
    landscape = this.landscape?.relativizeImageUrl(configuration)
        ?: this.landscape309?.relativizeImageUrl(configuration)
        ?: this.landscape43?.relativizeImageUrl(configuration) ?: "",
    landscapeLogo = this.landscapeLogo?.relativizeImageUrl(configuration) ?: "",
    locandina = this.locandina?.relativizeImageUrl(configuration) ?: "",
    portrait = this.portrait?.relativizeImageUrl(configuration) 
        ?: this.portrait43?.relativizeImageUrl(configuration) ?: "",
    portraitLogo = this.portraitLogo?.relativizeImageUrl(configuration) ?: "",
    square = this.square?.relativizeImageUrl(configuration) ?: "",
    icon = this.icon?.relativizeImageUrl(configuration) ?: "",
    background = this.background?.relativizeImageUrl(configuration) ?: "",
)

// ChannelResponse extensions
fun ChannelResponse.mapToEntity(configuration: CommonConfiguration?, defaultColor: String = ""): ChannelEntity = ChannelEntity(
    id = this.id ?: "",
    name = this.name ?: "",
    pipe = this.pipe ?: "",
    categoryPath = this.categoryPath ?: "",
    scheduleUrl = this.scheduleUrl ?: "",
    scheduleName = this.scheduleName ?: "",
    logo = this.logo?.relativizeUrl(configuration) ?: "",
    logoColor = this.logoColor?.relativizeUrl(configuration) ?: "",
    channelClass = this.channelClass ?: "",
    hexColor = this.hexColor ?: defaultColor,
    logoSvg = this.logoSvg ?: ""
)

// ActionsResponse extensions
fun ActionsResponse.mapToEntity(): ActionsEntity = ActionsEntity(
    action = this.action ?: "",
    pathId = this.pathId ?: "",
    label = this.label ?: "",
    weblink = this.weblink ?: "",
    subType = this.subType ?: "",
    id = this.id ?: "",
    accessibilityLabel = this.accessibilityLabel ?: "",
)

// AudioInfoResponse extensions
fun AudioInfoResponse.mapToEntity(configuration: CommonConfiguration?): AudioInfoEntity = AudioInfoEntity(
    downloadable = this.downloadable ?: false,
    duration = this.duration ?: "",
    poster = this.poster?.relativizeImageUrl(configuration) ?: "",
    title = this.title ?: "",
    type = this.type ?: "",
    url = this.url ?: "",
)

// ContentItemResponse extensions
fun ContentItemResponse.mapToEntity(
    configuration: CommonConfiguration?,
    advParams: ContentAdvParams?
): ContentItemEntity = ContentItemEntity(
    uniqueName = this.uniqueName ?: "",
    type = this.type ?: "",
    createDate = this.createDate ?: "",
    createTime = this.createTime ?: "",
    title = this.title ?: "",
    toptitle = this.toptitle ?: "",
    subtitle = this.subtitle ?: "",
    channel = this.channel?.mapToEntity(configuration),
    description = this.description ?: "",
    episodeTitle = this.episodeTitle ?: "",
    episode = this.episode ?: "",
    season = this.season ?: "",
    form = this.form,
    audioInfoEntity = this.audioInfoResponse?.mapToEntity(configuration),
    downloadableAudioEntity = this.downloadableAudioResponse?.mapToEntity(),
    imagesEntity = this.imagesResponse?.mapToEntity(configuration),
    image = this.image?.relativizeImageUrl(configuration) ?: "",
    weblink = this.weblink ?: "",
    pathId = this.pathId ?: "",
    literalPublicationDate = this.literalPublicationDate ?: "",
    literalDuration = this.literalDuration ?: "",
    smallFormatDuration = this.smallFormatDuration ?: "",
    setPathId = this.setPathId ?: "",
    trackInfoEntity = this.trackInfoResponse?.mapToEntity(this.dfp),
    hexColor = this.color?.hex.takeIf { it.isNullOrEmpty().not() }
        ?: this.hexColor
        ?: "",
    genres = this.genres?.map { it.mapToEntity() }.orEmpty(),
    subGenres = this.subGenres?.map { it.mapToEntity() }.orEmpty(),
    subtype = this.subType ?: "",
    label = this.label ?: "",
    webLinkText = this.webLinkText ?: "",
    podcastInfo = this.podcastInfo?.mapToEntity(configuration),
    adv = advParams?.adv ?: this.adv ?: false,
    noRoll = advParams?.noRoll ?: this.noRoll ?: false,
    noFloorAd = advParams?.noFloorAd ?: this.noFloorAd ?: false,
    dfp = this.dfp?.mapToEntity(),
    subUniqueName = this.subUniqueName ?: "",
    userService = this.mode ?: "no_service",
    presenters = this.presenters?.map { it.mapToEntity(configuration) }.orEmpty(),
    isLive = this.isLive ?: false,
    actions = this.actions?.map { it.mapToEntity() }.orEmpty(),
)

/**
 * Builds the same entity type as ContentItemResponse.mapToEntity but without ad parameters:
 * toptitle, smallFormatDuration, genres, subGenres, subtype, label, webLinkText, podcastInfo,
 * subUniqueName and presenters get fixed empty values. adv, noRoll, noFloorAd and isLive are
 * false, and userService is "no_service" whatever the response holds. hexColor comes only from
 * hexColor, without the non-empty color.hex lookup the child mapping tries first. The parent's own
 * dfp is still passed into track info mapping and mapped separately, so ad targeting data survives
 * even though the ad flags do not.
 */
fun ParentContentItemResponse.mapToEntity(
    configuration: CommonConfiguration?,
): ContentItemEntity = ContentItemEntity(
    uniqueName = this.uniqueName ?: "",
    type = this.type ?: "",
    createDate = this.createDate ?: "",
    createTime = this.createTime ?: "",
    title = this.title ?: "",
    toptitle = "",
    subtitle = this.subtitle ?: "",
    channel = this.channel?.mapToEntity(configuration),
    description = this.description ?: "",
    episodeTitle = this.episodeTitle ?: "",
    episode = this.episode ?: "",
    season = this.season ?: "",
    form = this.form,
    audioInfoEntity = this.audioInfoResponse?.mapToEntity(configuration),
    downloadableAudioEntity = this.downloadableAudioResponse?.mapToEntity(),
    imagesEntity = this.imagesResponse?.mapToEntity(configuration),
    image = this.image?.relativizeImageUrl(configuration) ?: "",
    weblink = this.weblink ?: "",
    pathId = this.pathId ?: "",
    literalPublicationDate = this.literalPublicationDate ?: "",
    literalDuration = this.literalDuration ?: "",
    smallFormatDuration = "",
    setPathId = this.setPathId ?: "",
    trackInfoEntity = this.trackInfoResponse?.mapToEntity(this.dfp),
    hexColor = this.hexColor ?: "",
    genres = emptyList(),
    subGenres = emptyList(),
    subtype = "",
    label = "",
    webLinkText = "",
    podcastInfo = null,
    adv = false,
    noRoll = false,
    noFloorAd = false,
    dfp = this.dfp?.mapToEntity(),
    subUniqueName = "",
    userService = "no_service",
    presenters = emptyList(),
    isLive = false,
    actions = this.actions?.map { it.mapToEntity() }.orEmpty(),
)

// DownloadableAudioResponse extensions
fun DownloadableAudioResponse.mapToEntity(): DownloadableAudioEntity = DownloadableAudioEntity(
    title = this.title ?: "",
    url = this.url ?: ""
)

// ProgramResponse extensions
fun ProgramResponse.mapToEntity(podcastInfo: PodcastInfoResponse? = null): ProgramEntity = ProgramEntity(
    categoryPath = this.categoryPath ?: "",
    configurator = this.configurator ?: "",
    contestualPage = this.contestualPage ?: "",
    id = podcastInfo?.uniqueName ?: this.id ?: "",
    name = podcastInfo?.title ?: this.name ?: "",
    pathId = podcastInfo?.pathId ?: this.pathId ?: "",
    pipe = this.pipe ?: "",
    weblink = podcastInfo?.weblink ?: this.weblink ?: "",
    contacts = podcastInfo?.contacts?.mapToEntity() ?: this.contacts?.mapToEntity(),
    az = podcastInfo?.az ?: this.az ?: false
)

// DfpResponse extensions
fun DfpResponse.mapToEntity(): DfpEntity = DfpEntity(
    escapeName = this.escapedName ?: "",
    escapedGenres = this.escapedGenres?.map { 
        // Each genre element becomes an entity with a null id or name turned into "". No element
        // is dropped, so a response list of three genres yields three entities even if some are
        // blank. A null list yields an empty list.
        EscapedGenreEntity(
        id = it.id ?: "",
        name = it.name ?: ""
    ) } ?: emptyList(),
    escapedTypology = this.escapedTypology?.map { 
        // Typology elements are mapped the same way as genres. escapedTypologyName and
        // escapedGenreName below are copied from their own fields, not taken from these lists, so
        // the two can disagree.
        EscapedTypologyEntity(
        id = it.id ?: "",
        name = it.name ?: ""
    ) } ?: emptyList(),
    label = this.label ?: "",
    native = this.native?.mapToEntity(),
    escapedTypologyName = this.escapedTypologyName ?: "",
    escapedGenreName = this.escapedGenreName ?: ""
)

// NativeDfpResponse extensions
fun NativeDfpResponse.mapToEntity(): NativeDfpEntity = NativeDfpEntity(
    type = this.type ?: "",
    label = this.label ?: ""
)

/**
 * Overwrites progress, remainingMinutesToListen and elapsedSeconds on the receiver and returns
 * that same instance, so no copy is made. Callers holding the item see the change, and the call
 * can be chained inside map or let.
 */
fun ContentItem.integrate(seek: Seek): ContentItem {
    // percentPlayed is copied as given, not recomputed from elapsed and total seconds, so it
    // reflects whatever the Seek reports.
    progress = seek.percentPlayed
    // A total of 0 marks an unknown length, and -1 is stored for it instead of a computed value.
    // Otherwise the remaining seconds are divided by 60 and the remainder is dropped: total 3600
    // and elapsed 1234 give 2366 / 60 = 39 minutes.
    remainingMinutesToListen = if (seek.totalSeconds == 0) -1
    else
        ((seek.totalSeconds - seek.elapsedSeconds) / 60)
    // The raw elapsed seconds are kept next to the whole-minute value, so a resume position is not
    // limited to minute precision.
    elapsedSeconds = seek.elapsedSeconds
    return this
}
