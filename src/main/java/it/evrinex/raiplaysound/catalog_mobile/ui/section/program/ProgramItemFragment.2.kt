package it.evrinex.raiplaysound.catalog_mobile.ui.section.program

/**
 * Fragment manager tag for the follow dialog. It must not collide with other tags in the same
 * manager.
 */
private const val FOLLOW_DIALOG_TAG = "FOLLOW_DIALOG"
