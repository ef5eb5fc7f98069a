/*
 * Builds intents for links. Web pages go to any app that handles ACTION_VIEW once the URL has
 * passed through checkUrl, while deep links go straight to DeeplinkActivity.
 */
package it.evrinex.raiplaysound.navigation.nav_implementation

import android.content.Context
import android.content.Intent
import android.net.Uri

import it.evrinex.raiplaysound.common_ui.ext.checkUrl
import it.evrinex.raiplaysound.core_mobile.deeplink.DeepLinkNavigation
import it.evrinex.raiplaysound.ui.DeeplinkActivity

/**
 * Interface internal implementation
 */
class DeepLinkNavigationImpl : DeepLinkNavigation {
    override fun goToWebPage(url: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url.checkUrl()))
    }
    override fun buildDeepLinkIntent(context: Context, url: String?): Intent {
        // A null url gives an intent with no data set.
        return Intent(context, DeeplinkActivity::class.java).apply { data = url?.let(Uri::parse) }
    }
}
