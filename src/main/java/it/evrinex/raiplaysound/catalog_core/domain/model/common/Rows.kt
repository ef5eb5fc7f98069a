/*
 * Immutable domain model for one content row, pairing its content items and filters with a header,
 * title, type, unique name and date strings.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.common

import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.Header
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter

/**
 * Dates are held as plain strings rather than date types, and headerEntity is the only nullable
 * field.
 */
data class Rows(
    // <editor-fold desc="Public properties">
    val contentItems: List<ContentItem>,
    val filters: List<Filter>,
    val createDate: String,
    val headerEntity: Header?,
    val title: String,
    val type: String,
    val uniqueName: String,
    val updateDate: String,
) // </editor-fold>
