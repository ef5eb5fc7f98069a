/*
 * Builds the app-level intents. The splash intent comes from the splash activity's own factory,
 * while the catalog intent is an action that resolves only inside this app's package.
 */
package it.evrinex.raiplaysound.navigation.nav_implementation

import android.content.Context
import android.content.Intent

import it.evrinex.raiplaysound.navigation.AppNavigation
import it.evrinex.raiplaysound.navigation.NavigationManager
import it.evrinex.raiplaysound.ui.SplashScreenActivity

/**
 * Interface internal implementation
 */
class AppNavigationImpl : AppNavigation {
    override fun openSplashIntent(context: Context, data: String?, params: String?): Intent {
        return SplashScreenActivity.newIntent(context, data, params)
    }

    /**
     * A null path or params still writes its extra key, with a null value.
     */
    override fun openCatalogIntent(context: Context, path: String?, params: String?): Intent {
        return NavigationManager.internalIntent(context, ".features.catalog_mobile.open")
            .putExtra("deep_link", path)
            .putExtra("deep_link_params", params)
    }
}
