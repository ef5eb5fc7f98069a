/*
 * Maps player navigation onto the catalog and offline actions. The player goes back to the catalog
 * screen with an extra that tells it what to show.
 */
package it.evrinex.raiplaysound.navigation.nav_implementation

import android.content.Context
import android.content.Intent

import it.evrinex.raiplaysound.navigation.NavigationManager
import it.evrinex.raiplaysound.player_mobile.ui.navigation.PlayerNavigation

/**
 * Interface internal implementation
 */
class PlayerNavigationImpl : PlayerNavigation {

    /**
     * The audio and program pages build the same intent. The catalog gets the path under
     * deep_link, and no deep_link_params key is written.
     */
    override fun goToAudioItemPage(context: Context, pathId: String): Intent {
        return NavigationManager.internalIntent(context, ".features.catalog_mobile.open").apply {
            putExtra("deep_link", pathId)
        }
    }

    override fun goToProgramItemPage(context: Context, pathId: String): Intent {
        return NavigationManager.internalIntent(context, ".features.catalog_mobile.open").apply {
            putExtra("deep_link", pathId)
        }
    }

    /**
     * Settings reuse the catalog action with GO_TO_SETTING set to true and no deep link.
     */
    override fun gotoSetting(context: Context): Intent {
        return NavigationManager.internalIntent(context, ".features.catalog_mobile.open").apply {
            putExtra("GO_TO_SETTING", true)
        }
    }

    override fun goToOfflineFromPlayer(context: Context): Intent =
        NavigationManager.internalIntent(context, ".features.catalog_mobile_offline.open")

}
