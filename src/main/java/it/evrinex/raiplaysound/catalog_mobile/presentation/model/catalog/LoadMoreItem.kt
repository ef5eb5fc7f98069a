/*
 * Stands for a load-more row in a catalog list.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

/**
 * Only the type string is set; other base fields stay empty.
 */
class LoadMoreItem : AbstractItemUI(
    "RaiPlaySound Load More",
    "",
    "",
    "",
    ""
)
