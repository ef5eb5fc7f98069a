package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter

/**
 * A Row with cards
 */
data class EmptyRow(
    override val id: String,
    override val title: String,
    override val showMoreLabel: ShowMoreItemUI?,
    override var cards: List<AbstractItemUI>,
    override val filter: List<Filter>,
    override val type: String,
    override var userService: String
): AbstractRowUI(
    id,
    title,
    showMoreLabel,
    cards,
    filter,
    type,
    userService
)
