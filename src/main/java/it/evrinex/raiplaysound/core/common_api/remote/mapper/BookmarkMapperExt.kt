/*
 * Converts bookmark API responses into BookmarkEntity values and builds the request for saving a
 * bookmark. Null scalar fields become empty strings or zero, so the only field of the entity that
 * can still be null is the nested audio item.
 */
package it.evrinex.raiplaysound.core.common_api.remote.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.common.BookmarkEntity
import it.evrinex.raiplaysound.core.common_api.remote.model.bookmarks.BookmarkRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.bookmarks.BookmarkResponse
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration

/**
 * A missing audioItem stays null rather than being defaulted, while a missing string or number
 * becomes "" or 0 and can no longer be told apart from a real empty value.
 */
fun BookmarkResponse.mapToEntity(configuration: CommonConfiguration?): BookmarkEntity {
    return BookmarkEntity(
        createDate = this.createDate ?: "",
        description = this.description ?: "",
        elapsedSeconds = this.elapsedSeconds ?: 0,
        idSegnalibro = this.idSegnalibro ?: "",
        idraisso = this.idraisso ?: 0,
        operationTimestamp = this.operationTimestamp ?: 0,
        pathId = this.pathId ?: "",
        uname = this.uname ?: "",
        updateDate = this.updateDate ?: "",
        weblink = this.weblink ?: "",
        audioItem = this.audioItem?.mapToEntity(configuration, null)
    )
}

/**
 * Arguments are passed by position, so their order must match BookmarkRequest's constructor.
 */
fun mapToRequest(uname: String, pathId: String, seconds: Int): BookmarkRequest {
    return BookmarkRequest(uname, pathId, seconds)
}
