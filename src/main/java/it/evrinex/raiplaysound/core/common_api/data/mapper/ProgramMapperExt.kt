/*
 * Maps program page entities to domain models and merges saved playback positions into the mapped
 * content items. A ProgramItemEntity is converted together with its block, filters, tab menu and
 * other nested parts, and the block keeps only content items of supported types.
 * ProgramItem.integrate then passes a list of seeks to each remaining content item, which matches
 * them by pathId.
 */
package it.evrinex.raiplaysound.core.common_api.data.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.common.program.BlockEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.program.ContentSizeEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.program.FilterEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.program.PageUpdatedEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.program.ProgramItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.TabMenuEntity
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Seek
import it.evrinex.raiplaysound.core.common_api.domain.model.common.TabMenu
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Block
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.ContentSize
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.PageUpdated
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.ProgramItem
import it.evrinex.raiplaysound.core.common_api.remote.mapper.integrate
import it.evrinex.raiplaysound.core.utils.constants.TypeConstants

/**
 * Uses only the first seek whose audio item has this item's pathId. With no match or an empty
 * list, the item is returned untouched. The receiver itself is returned, not a copy.
 */
fun ContentItem.integrate(seeks: List<Seek>): ContentItem {
    seeks.firstOrNull { it.audioItem?.pathId == this.pathId }
        ?.let {
            integrate(it)
        }
    return this
}

fun ProgramItem.integrate(seeks: List<Seek>): ProgramItem {
    // The value returned by each call is ignored, so only what integrate does to the item itself
    // carries over. A missing block or a missing content list means nothing happens.
    block?.contentItems?.forEach {
        it.integrate(seeks)
    }
    return this
}

/**
 * Nested parts stay null when absent. The entity's filterEntity and blockEntity become filters and
 * block.
 */
fun ProgramItemEntity.mapToDomain() = ProgramItem(
    block = blockEntity?.mapToDomain(),
    filters = filterEntity.map { it.mapToDomain() },
    pageUpdated = pageUpdated?.mapToDomain(),
    podcastInfo = podcastInfo?.mapToDomain(),
    tabMenu = tabMenu.map { it.mapToDomain() },
    title = title,
    trackInfo = trackInfo?.mapToDomain(),
    uniqueName = uniqueName
)

fun FilterEntity.mapToDomain() = Filter(
    active = active,
    label = label,
    path = path,
    pathId = pathId,
    url = url,
    contentSize = contentSize?.mapToDomain()
)

private fun ContentSizeEntity.mapToDomain() = ContentSize(
    number = number,
    label = label
)

/**
 * Items whose type is not in programPageSupportedType are dropped before mapping. The domain block
 * can therefore hold fewer items than the entity, and later integrate calls never see the dropped
 * items.
 */
private fun BlockEntity.mapToDomain() = Block(
    contentItems = contentItemEntity.filter { TypeConstants.programPageSupportedType.contains(it.type) }
        .map { it.mapToDomain() },
    contentType = contentType,
    createDate = createDate,
    path = path,
    title = title,
    type = type,
    uniquename = uniquename,
    updateDate = updateDate
)

private fun PageUpdatedEntity.mapToDomain() = PageUpdated(
    date = date,
    hour = hour
)

fun TabMenuEntity.mapToDomain() = TabMenu(
    contentType = contentType,
    type = type,
    subType = subType,
    label = label,
    pathId = pathId,
    active = active
)
