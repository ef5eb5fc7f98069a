package it.evrinex.raiplaysound.analytics.source.hit_tracker

/**
 * Activity label sent with every search hit.
 */
internal const val SEARCH_ACTION_VALUE = "search"
