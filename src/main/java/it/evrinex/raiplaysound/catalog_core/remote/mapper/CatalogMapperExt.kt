/*
 * Converts catalog and archive page responses into data-layer entities, turning each missing
 * string into "", each missing Boolean into false and each missing list into an empty list. Pages
 * map down to rows or archive blocks, whose content items go through the shared common_api
 * mappers. Rows map their header, and the header its link, through the private helpers below. Only
 * the generic page, archive page and row mappers are public.
 */
package it.evrinex.raiplaysound.catalog_core.remote.mapper

import it.evrinex.raiplaysound.catalog_core.data.model.archive.ArchiveBlockEntity
import it.evrinex.raiplaysound.catalog_core.data.model.archive.ArchiveIndexEntity
import it.evrinex.raiplaysound.catalog_core.data.model.archive.ArchivePageEntity
import it.evrinex.raiplaysound.catalog_core.data.model.catalog.GenericPageEntity
import it.evrinex.raiplaysound.catalog_core.data.model.catalog.HeaderEntity
import it.evrinex.raiplaysound.catalog_core.data.model.catalog.LinkEntity
import it.evrinex.raiplaysound.catalog_core.data.model.common.RowsEntity
import it.evrinex.raiplaysound.catalog_core.remote.model.archive.ArchiveBlockResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.archive.ArchiveIndexResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.archive.ArchivePageResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.catalog.GenericPageResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.catalog.HeaderResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.catalog.LinkResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.common.RowsResponse
import it.evrinex.raiplaysound.core.common_api.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ContentAdvParams
import it.evrinex.raiplaysound.core.common_api.remote.model.common.program.FilterResponse
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration

fun GenericPageResponse.mapToEntity(configuration: CommonConfiguration?): GenericPageEntity {
    return GenericPageEntity(
        adv = this.adv ?: false,
        rowsEntity = this.rowsResponse?.map { it.mapToEntity(configuration) } ?: block?.let { listOf(it.mapToEntity(configuration)) } ?: emptyList(),
        noBanner = this.noBanner ?: false,
        noFloorAd = this.noFloorAd ?: false,
        noRoll = this.noRoll ?: false,
        title = this.title ?: "",
        trackInfoEntity = this.trackInfoResponse?.mapToEntity(this.dfp),
        type = this.type ?: "",
        uniqueName = this.uniqueName ?: "",
        dfp = this.dfp?.mapToEntity()
    )
}

fun ArchivePageResponse.mapToEntity(configuration: CommonConfiguration?): ArchivePageEntity {
    return ArchivePageEntity(
        adv = this.adv ?: false,
        block = block?.mapToEntity(configuration = configuration),
        noBanner = this.noBanner ?: false,
        noFloorAd = this.noFloorAd ?: false,
        noRoll = this.noRoll ?: false,
        trackInfo = this.trackInfoResponse?.mapToEntity(this.dfp),
        dfp = this.dfp?.mapToEntity()
    )
}

private fun ArchiveBlockResponse.mapToEntity(configuration: CommonConfiguration?): ArchiveBlockEntity {
    return ArchiveBlockEntity(
        list = list?.map { it.mapToEntity(configuration, null) } ?: emptyList(),
        create_date = create_date ?: "",
        title = title ?: "",
        type = type ?: "",
        uniqueName = uniqueName ?: "",
        updateDate = updateDate ?: "",
    )
}

/**
 * Each item is mapped with the given advParams, unlike the other item mappers here, which pass
 * null.
 */
private fun ArchiveIndexResponse.mapToEntity(configuration: CommonConfiguration?, advParams: ContentAdvParams?): ArchiveIndexEntity {
    return ArchiveIndexEntity(
        index = index ?: "",
        items = items?.map { it.mapToEntity(configuration, advParams) } ?: emptyList()
    )
}

/**
 * blockFilters lets a caller supply filters from an enclosing block. They are used only when this
 * row has no filters of its own.
 */
fun RowsResponse.mapToEntity(
    configuration: CommonConfiguration?,
    blockFilters: List<FilterResponse> = emptyList()
): RowsEntity {
    return RowsEntity(
        contentItemEntity = contentItemResponse?.map { it.mapToEntity(configuration, null) } ?: emptyList(),
        filters = filters?.map { it.mapToEntity() } ?: blockFilters.map { it.mapToEntity() },
        createDate = create_date ?: "",
        headerEntity = headerResponse?.mapToEntity(),
        title = title ?: "",
        type = type ?: "",
        uniqueName = uniqueName ?: "",
        updateDate = updateDate ?: ""
    )
}

private fun HeaderResponse.mapToEntity(): HeaderEntity {
    return HeaderEntity(
        linkEntity = linkResponse?.mapToEntity(),
        title = title ?: ""
    )
}

private fun LinkResponse.mapToEntity(): LinkEntity {
    return LinkEntity(
        extLink = extLink ?: false,
        pathId = pathId ?: "",
        text = text ?: "",
        webLink = webLink ?: ""
    )
}
