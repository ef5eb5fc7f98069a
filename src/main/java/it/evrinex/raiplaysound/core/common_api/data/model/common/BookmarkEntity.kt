/*
 * Immutable bookmark record: elapsedSeconds holds the saved position, and audioItem is its only
 * nullable field, so a bookmark may have no attached content.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common

data class BookmarkEntity(
    val createDate: String,
    val description: String,
    val elapsedSeconds: Int,
    val idSegnalibro: String,
    val idraisso: Int,
    val operationTimestamp: Long,
    val pathId: String,
    val uname: String,
    val updateDate: String,
    val weblink: String,
    val audioItem: ContentItemEntity?
)
