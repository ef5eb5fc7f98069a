/*
 * Converts nullable track-info network responses into domain entities. Most fields fall back to an
 * empty value through orEmpty, so consumers rarely need null checks. The track mapper hands the
 * optional DFP blocks and the media container to their own mapToEntity functions, and those nested
 * objects stay null when the response lacks them.
 */
package it.evrinex.raiplaysound.core.common_api.remote.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.track_info.MediaContainerInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.MediaContainerInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.dfp.DfpResponse

/**
 * Both DFP arguments default to null, so a caller with no ad data can omit them and the entity
 * gets a null dfpEntity and a null contextDfp. A missing nodmp flag becomes true rather than
 * false, and a null mediaContainer stays null.
 */
fun TrackInfoResponse.mapToEntity(
    dfp: DfpResponse? = null,
    contextDfp: DfpResponse? = null
) = TrackInfoEntity(
    channel = channel.orEmpty(),
    content = content.orEmpty(),
    date = createDate.orEmpty(),
    dfpEntity = dfp?.mapToEntity(),
    domain = domain.orEmpty(),
    editYear = editYear.orEmpty(),
    edition = edition.orEmpty(),
    editor = editor.orEmpty(),
    episodeNumber = episodeNumber.orEmpty(),
    episodeTitle = episodeTitle.orEmpty(),
    form = form.orEmpty(),
    genres = genres.orEmpty(),
    id = id.orEmpty(),
    listDateMo = listDateMo.orEmpty(),
    mediaType = mediaType.orEmpty(),
    pageType = pageType.orEmpty(),
    platform = platform.orEmpty(),
    programGenres = programGenres.orEmpty(),
    programSubGenres = programSubGenres.orEmpty(),
    programTitle = programTitle.orEmpty(),
    programTypology = programTypology.orEmpty(),
    season = season.orEmpty(),
    section = section.orEmpty(),
    subGenres = subGenres.orEmpty(),
    subSection = subSection.orEmpty(),
    title = title.orEmpty(),
    typology = typology.orEmpty(),
    year = year.orEmpty(),
    pageUrl = pageUrl.orEmpty(),
    mediaName = mediaName.orEmpty(),
    nodmp = nodmp ?: true,
    mediaContainer = mediaContainer?.mapToEntity(),
    origin = origin.orEmpty(),
    target = target.orEmpty(),
    contextDfp = contextDfp?.mapToEntity()
)

/**
 * Each of the three container fields becomes an empty string when the response omits it, so the
 * entity never holds null text here.
 */
fun MediaContainerInfoResponse.mapToEntity() = MediaContainerInfoEntity(
    title = title.orEmpty(),
    type = type.orEmpty(),
    contextUniquename = contextUniquename.orEmpty()
)
