package it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.explore

/**
 * Paging starts at page 0, and the fallback page size is 12.
 */
private const val INIT_PAGE = 0
private const val PAGE_SIZE_FALLBACK = 12
