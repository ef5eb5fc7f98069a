/*
 * Converts track metadata between data-layer entities and domain models in both directions, with a
 * matching pair for the media container record. Plain and collection fields are passed through
 * unchanged as the same references. The nested dfp, mediaContainer and contextDfp values are
 * handed to their own mapToDomain or mapToData functions, so each direction depends on those
 * converters for the nested types. The one renamed field is dfpEntity on the entity side, which is
 * dfp in the domain.
 */
package it.evrinex.raiplaysound.core.common_api.data.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.track_info.MediaContainerInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.MediaContainerInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo

/**
 * Each nested value goes through a safe call, so a null dfpEntity, mediaContainer or contextDfp
 * becomes null in the TrackInfo rather than throwing. A non-null one is converted by the nested
 * type's own mapToDomain.
 */
fun TrackInfoEntity.mapToDomain() : TrackInfo {
    return TrackInfo(
        channel = this.channel,
        content = this.content,
        date = this.date,
        dfp = this.dfpEntity?.mapToDomain(),
        domain = this.domain,
        editYear = this.editYear,
        edition = this.edition,
        editor = this.editor,
        episodeNumber = this.episodeNumber,
        episodeTitle = this.episodeTitle,
        form = this.form,
        genres = this.genres,
        id = this.id,
        listDateMo = this.listDateMo,
        mediaType = this.mediaType,
        pageType = this.pageType,
        platform = this.platform,
        programGenres = this.programGenres,
        programSubGenres = this.programSubGenres,
        programTitle = this.programTitle,
        programTypology = this.programTypology,
        season = this.season,
        section = this.section,
        subGenres = this.subGenres,
        subSection = this.subSection,
        title = this.title,
        typology = this.typology,
        year = this.year,
        pageUrl = this.pageUrl,
        mediaName = this.mediaName,
        nodmp = this.nodmp,
        mediaContainer = this.mediaContainer?.mapToDomain(),
        contextDfp = this.contextDfp?.mapToDomain(),
        origin = this.origin,
        target = this.target
    )
}
/**
 * Mirrors mapToDomain field for field, and the domain dfp goes back into dfpEntity. A field added
 * to both classes must be added to both functions. A new parameter that has a default value still
 * compiles when it is left out, so it would silently fall back to that default.
 */
fun TrackInfo.mapToData() : TrackInfoEntity {
    return TrackInfoEntity(
        channel = this.channel,
        content = this.content,
        date = this.date,
        dfpEntity = this.dfp?.mapToData(),
        domain = this.domain,
        editYear = this.editYear,
        edition = this.edition,
        editor = this.editor,
        episodeNumber = this.episodeNumber,
        episodeTitle = this.episodeTitle,
        form = this.form,
        genres = this.genres,
        id = this.id,
        listDateMo = this.listDateMo,
        mediaType = this.mediaType,
        pageType = this.pageType,
        platform = this.platform,
        programGenres = this.programGenres,
        programSubGenres = this.programSubGenres,
        programTitle = this.programTitle,
        programTypology = this.programTypology,
        season = this.season,
        section = this.section,
        subGenres = this.subGenres,
        subSection = this.subSection,
        title = this.title,
        typology = this.typology,
        year = this.year,
        pageUrl = this.pageUrl,
        mediaName = this.mediaName,
        nodmp = this.nodmp,
        mediaContainer = this.mediaContainer?.mapToData(),
        contextDfp = this.contextDfp?.mapToData(),
        origin = this.origin,
        target = this.target
    )
}

//---------  MEDIA CONTAINER INFO ---------

fun MediaContainerInfoEntity.mapToDomain() : MediaContainerInfo {
    // Plain copy of the three fields with no nested objects or null handling, so the result holds
    // exactly the entity's values.
    return MediaContainerInfo(
        title = this.title,
        type = this.type,
        contextUniquename = this.contextUniquename
    )
}

/**
 * Inverse of the mapping above, with the same three fields carried back unchanged.
 */
fun MediaContainerInfo.mapToData() : MediaContainerInfoEntity {
    return MediaContainerInfoEntity(
        title = this.title,
        type = this.type,
        contextUniquename = this.contextUniquename
    )
}
