package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter

/**
 * Keyed, labelled toggle whose checked flag the adapter changes in place.
 */
open class FollowedOption(
    open val key: String,
    open val label: String,
    open var checked: Boolean
)
