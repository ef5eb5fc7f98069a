/*
 * Holds one catalog row for display and passes its fields up to AbstractRowUI under that base
 * type's parameter names.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter

/**
 * uniqueName doubles as the row id, while contentItems, filters and showMoreItem become the base's
 * cards, filter and showMoreLabel.
 */
data class RowsUI(
    var contentItems: List<AbstractItemUI>,
    val filters: List<Filter>,
    val createDate: String,
    val showMoreItem: ShowMoreItemUI?,
    override val title: String,
    override val type: String,
    val uniqueName: String,
    val updateDate: String,
    override var userService: String,
) : AbstractRowUI(
    id = uniqueName,
    title = title,
    showMoreLabel = showMoreItem,
    cards = contentItems,
    filter = filters,
    type = type,
    userService = userService,
)
