/*
 * Converts catalog and archive page entities into domain pages, going from pages down to rows,
 * headers and links, and turns a ContentItem into a RaiDownloadItem for downloading. The public
 * page mappers call private mappers in this file for archive blocks, archive indexes, headers and
 * links. Nested content items come from the mapToDomain imported from common_api.
 */
package it.evrinex.raiplaysound.catalog_core.data.mapper

import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.catalog_core.data.model.archive.ArchiveBlockEntity
import it.evrinex.raiplaysound.catalog_core.data.model.archive.ArchiveIndexEntity
import it.evrinex.raiplaysound.catalog_core.data.model.archive.ArchivePageEntity
import it.evrinex.raiplaysound.catalog_core.data.model.catalog.GenericPageEntity
import it.evrinex.raiplaysound.catalog_core.data.model.catalog.HeaderEntity
import it.evrinex.raiplaysound.catalog_core.data.model.catalog.LinkEntity
import it.evrinex.raiplaysound.catalog_core.data.model.common.RowsEntity
import it.evrinex.raiplaysound.catalog_core.domain.model.archive.ArchiveBlock
import it.evrinex.raiplaysound.catalog_core.domain.model.archive.ArchiveIndex
import it.evrinex.raiplaysound.catalog_core.domain.model.archive.ArchivePage
import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.GenericPage
import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.Header
import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.Link
import it.evrinex.raiplaysound.catalog_core.domain.model.common.Rows
import it.evrinex.raiplaysound.core.common_api.data.mapper.mapToDomain
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.utils.ext.checkHttps

/**
 * Each row entity goes through RowsEntity.mapToDomain below, in order; a null trackInfoEntity
 * gives a null trackInfo.
 */
fun GenericPageEntity.mapToDomain() : GenericPage{
    return GenericPage(
        adv,
        rowsEntity.map { it.mapToDomain() },
        noBanner,
        noFloorAd,
        noRoll,
        title,
        trackInfoEntity?.mapToDomain(),
        type,
        uniqueName,
    )
}

/**
 * A null block, trackInfo or dfp stays null; only the values that are present are converted.
 */
fun ArchivePageEntity.mapToDomain() : ArchivePage{
    return ArchivePage(
        adv,
        block?.mapToDomain(),
        noBanner,
        noFloorAd,
        noRoll,
        trackInfo?.mapToDomain(),
        dfp?.mapToDomain(),
    )
}

private fun ArchiveBlockEntity.mapToDomain() : ArchiveBlock{
    return ArchiveBlock(
        list.map { it.mapToDomain() },
        create_date,
        title,
        type,
        uniqueName,
        updateDate
    )
}

/**
 * Keeps the index value unchanged and converts each of its items.
 */
private fun ArchiveIndexEntity.mapToDomain() : ArchiveIndex{
    return ArchiveIndex(
        index,
        items.map { it.mapToDomain() }
    )
}

/**
 * A null contentItemEntity list becomes a new empty mutable list, so Rows always gets a non-null,
 * mutable content list; filters are mapped one to one.
 */
fun RowsEntity.mapToDomain(): Rows{
    return Rows(
        contentItemEntity?.map { it.mapToDomain() }?.toMutableList() ?: mutableListOf(),
        filters.map { it.mapToDomain() },
        createDate,
        headerEntity = headerEntity?.mapToDomain(),
        title,
        type,
        uniqueName,
        updateDate,
    )
}

private fun HeaderEntity.mapToDomain() : Header{
    return Header(
        linkEntity?.mapToDomain(),
        title
    )
}

private fun LinkEntity.mapToDomain() : Link{
    return Link(
        extLink,
        pathId,
        text,
        webLink,
    )
}

/**
 * Builds the download record from a stream URL that the caller has already resolved. The
 * resolution text replaces the [RESOLUTION] placeholder in the episode and program image URLs; for
 * example, with 300x300, ".../[RESOLUTION]/a.jpg" becomes ".../300x300/a.jpg".
 */
fun ContentItem.mapToDownloadableItem(
    downloadableUrl : String,
    resolution: String
) : RaiDownloadItem {
    // A blank episodeTitle falls back to title. image and imageRemote start with the same resolved
    // URL. A missing channel or podcastInfo field becomes an empty string, and the URL goes
    // through checkHttps before it is stored.
    return RaiDownloadItem(
        uniqueName = uniqueName,
        title = episodeTitle.ifBlank { title },
        description = description,
        image = image.replace("[RESOLUTION]", resolution),
        imageRemote = image.replace("[RESOLUTION]", resolution),
        duration = literalDuration,
        subtitle = literalPublicationDate,
        channel = channel?.name.orEmpty(),
        programName = podcastInfo?.title.orEmpty(),
        programImage = podcastInfo?.image?.replace("[RESOLUTION]", resolution).orEmpty(),
        programImageRemote = podcastInfo?.image?.replace("[RESOLUTION]", resolution).orEmpty(),
        channelLogo = channel?.logo.orEmpty(),
        downloadableUrl =  downloadableUrl.checkHttps(),
        pathId,
        programId = podcastInfo?.uniqueName.orEmpty(),
        programPathId = podcastInfo?.pathId.orEmpty(),
        createDate = createDate,
        createTime = createTime
    )
}
