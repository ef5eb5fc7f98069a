/*
 * Base for catalog row models, grouping item cards, filters and an optional show-more label.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter

/**
 * cards and userService are declared var, so a row's cards and service can be replaced after it is
 * built.
 */
abstract class AbstractRowUI(
    open val id: String,
    open val title: String,
    open val showMoreLabel: ShowMoreItemUI?,
    open var cards: List<AbstractItemUI>,
    open val filter: List<Filter>,
    open val type: String,
    open var userService: String
)
