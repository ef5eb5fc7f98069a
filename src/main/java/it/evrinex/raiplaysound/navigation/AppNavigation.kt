package it.evrinex.raiplaysound.navigation

import android.content.Context
import android.content.Intent

/**
 * Interface that lists internal methods inside actual package.
 */
interface AppNavigation {
    /**
     * Provide a splash screen intent.
     */
    fun openSplashIntent(context: Context, data: String? = null, params: String? = null): Intent

    /**
     * Provide a navigation intent to the catalog module, carrying an optional deep link and its params.
     */
    fun openCatalogIntent(context: Context, path: String? = null, params: String? = null): Intent
}
