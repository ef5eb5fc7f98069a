@file:JvmName("MediaControllerLiveFragmentKt")

package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.live

/**
 * Tag string for the contacts dialog.
 */
const val CONTACTS_DIALOG: String = "CONTACTS_DIALOG"
