package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal

import androidx.fragment.app.FragmentActivity
import it.evrinex.raiplaysound.core.logger.AppLogger

/**
 * Stand-in for the store's in-app review flow (a Play store service, not to be had here): the request
 * to rate the app after a bookmark is added is only logged.
 */
fun FragmentActivity.startAppReviewInfo() {
    AppLogger.d("In-app review stand-in: no review flow for ${javaClass.simpleName}")
}
