package it.evrinex.raiplaysound.catalog_mobile.ui.section.program

/**
 * List size limit of 36, visible across this package.
 */
const val MAX_LIST_SIZE = 36
