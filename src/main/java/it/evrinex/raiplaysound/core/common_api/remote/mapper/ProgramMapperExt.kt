/*
 * Maps program-page responses into entities: a program item with its content block, filters,
 * update time, podcast info and tab menu, plus the flat result list of a filtered query.
 * ProgramItemResponse.mapToEntity fans out to the private block, content-size and update mappers
 * and to the podcast-info mapper. Missing strings become empty, missing flags false and missing
 * lists empty. Advertising parameters derived from the podcast info go to every content item of
 * the block, whereas filtered results receive none.
 */
package it.evrinex.raiplaysound.core.common_api.remote.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.TabMenuEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.program.BlockEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.program.ContentSizeEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.program.FilterEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.program.PageUpdatedEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.program.ProgramItemEntity
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ContentAdvParams
import it.evrinex.raiplaysound.core.common_api.remote.model.common.TabMenuResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.program.BlockResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.program.ContentSizeResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.program.FilterResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.program.PageUpdatedResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.program.ProgramFromFIlterResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.program.ProgramItemResponse
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.relativizeUrl

/**
 * A null results list yields an empty list. Each result is mapped with null advertising
 * parameters.
 */
fun ProgramFromFIlterResponse.mapToEntity(configuration: CommonConfiguration?): List<ContentItemEntity> =
    results?.map { it.mapToEntity(configuration, null) }.orEmpty()

/**
 * The advertising parameters are built from the raw, possibly null podcastInfo response, not from
 * the mapped entity. The same value is shared by every item in the block. Because the safe call
 * skips argument evaluation, builder runs only when blockResponse is non-null.
 */
fun ProgramItemResponse.mapToEntity(configuration: CommonConfiguration?) =
    ProgramItemEntity(
        blockEntity = blockResponse?.mapToEntity(configuration, ContentAdvParams.builder(podcastInfo)),
        filterEntity = filterResponses?.map { it.mapToEntity() }.orEmpty(),
        pageUpdated = pageUpdated?.mapToEntity(),
        podcastInfo = podcastInfo?.mapToEntity(configuration),
        tabMenu = tabMenu?.map { it.mapToEntity(configuration) }.orEmpty(),
        title = title.orEmpty(),
        trackInfo = trackInfo?.mapToEntity(),
        uniqueName = uniqueName.orEmpty()
    )

/**
 * A missing active flag means inactive. contentSize stays null when absent instead of taking a
 * default.
 */
fun FilterResponse.mapToEntity() =
    FilterEntity(
        active = active ?: false,
        label = label.orEmpty(),
        path = path.orEmpty(),
        pathId = pathId.orEmpty(),
        url = url.orEmpty(),
        contentSize = contentSize?.mapToEntity()
    )

/**
 * A missing number becomes -1, which keeps it apart from a real count of zero.
 */
private fun ContentSizeResponse.mapToEntity() =
    ContentSizeEntity(
        number = number ?: -1,
        label = label.orEmpty()
    )

/**
 * Every content item receives the same configuration and advParams. A null item list becomes an
 * empty list.
 */
private fun BlockResponse.mapToEntity(configuration: CommonConfiguration?, advParams: ContentAdvParams?) =
    BlockEntity(
        contentItemEntity = contentItemResponse?.map { it.mapToEntity(configuration, advParams) }.orEmpty(),
        contentType = contentType.orEmpty(),
        createDate = createDate.orEmpty(),
        path = path.orEmpty(),
        title = title.orEmpty(),
        type = type.orEmpty(),
        uniquename = uniquename.orEmpty(),
        updateDate = updateDate.orEmpty()
    )

/**
 * Date and hour are kept as the strings the server sent, with empty strings when absent.
 */
private fun PageUpdatedResponse.mapToEntity() =
    PageUpdatedEntity(
        date = date.orEmpty(),
        hour = hour.orEmpty()
    )

/**
 * Only link is rewritten, through relativizeUrl with the configuration. A null link yields an
 * empty string without calling it.
 */
fun TabMenuResponse.mapToEntity(commonConfiguration: CommonConfiguration?) =
    TabMenuEntity(
        contentType = contentType.orEmpty(),
        type = type.orEmpty(),
        label = label.orEmpty(),
        link = link?.relativizeUrl(commonConfiguration).orEmpty(),
        pathId = pathId.orEmpty(),
        subType = subType.orEmpty(),
        active = active ?: false
    )
