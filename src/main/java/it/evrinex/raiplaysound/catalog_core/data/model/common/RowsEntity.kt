/*
 * Immutable value holder for one catalog row. Only the content item list and the header may be
 * null. The filters list and every text field, the dates included, are non-null.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.common

import it.evrinex.raiplaysound.catalog_core.data.model.catalog.HeaderEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.program.FilterEntity

data class RowsEntity(
    val contentItemEntity: List<ContentItemEntity>?,
    val filters: List<FilterEntity>,
    val createDate: String,
    val headerEntity: HeaderEntity?,
    val title: String,
    val type: String,
    val uniqueName: String,
    val updateDate: String
)
