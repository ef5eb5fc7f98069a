/*
 * Holds a titled block of content items with its path, unique name, type strings and creation and
 * update dates; every field is required.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common.program

import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity

public data class BlockEntity(
    val contentItemEntity: List<ContentItemEntity>,
    val contentType: String,
    val createDate: String,
    val path: String,
    val title: String,
    val type: String,
    val uniquename: String,
    val updateDate: String
)
