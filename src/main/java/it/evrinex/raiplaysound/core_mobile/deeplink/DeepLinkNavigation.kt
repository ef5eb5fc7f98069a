/*
 * Interface that maps URL strings to Android Intents.
 */
package it.evrinex.raiplaysound.core_mobile.deeplink

import android.content.Context
import android.content.Intent

interface DeepLinkNavigation {
    /**
     * Accepts a null url, unlike goToWebPage.
     */
    fun buildDeepLinkIntent(context: Context, url: String?): Intent
    fun goToWebPage(url: String): Intent
}
