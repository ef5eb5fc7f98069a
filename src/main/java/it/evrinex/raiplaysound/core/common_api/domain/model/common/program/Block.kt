/*
 * Holds one block of a program page: a list of content items plus descriptive strings. The dates
 * are kept as raw strings and are neither parsed nor checked.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.common.program

import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem

data class Block(
    val contentItems: List<ContentItem>,
    val contentType: String,
    val createDate: String,
    val path: String,
    val title: String,
    val type: String,
    val uniquename: String,
    val updateDate: String
)
