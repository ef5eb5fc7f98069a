package it.evrinex.raiplaysound.navigation

import android.content.Context
import android.content.Intent

import it.evrinex.raiplaysound.catalog_mobile.ui.navigation.CatalogNavigation
import it.evrinex.raiplaysound.core_mobile.deeplink.DeepLinkNavigation
import it.evrinex.raiplaysound.navigation.nav_implementation.AppNavigationImpl
import it.evrinex.raiplaysound.navigation.nav_implementation.CatalogNavigationImpl
import it.evrinex.raiplaysound.navigation.nav_implementation.DeepLinkNavigationImpl
import it.evrinex.raiplaysound.navigation.nav_implementation.PlayerNavigationImpl
import it.evrinex.raiplaysound.player_mobile.ui.navigation.PlayerNavigation

@Suppress("TooManyFunctions")
object NavigationManager : AppNavigation by AppNavigationImpl(),
    CatalogNavigation by CatalogNavigationImpl(),
    DeepLinkNavigation by DeepLinkNavigationImpl(),
    PlayerNavigation by PlayerNavigationImpl() {

    /**
     * Prefixes the app id to the action, so ".features.catalog_mobile.open" becomes
     * "it.evrinex.raiplaysound.features.catalog_mobile.open"; the action must start with a dot.
     * Setting the package keeps resolution inside this app.
     */
    fun internalIntent(context: Context, action: String): Intent =
        Intent("it.evrinex.raiplaysound$action").setPackage(context.packageName)
}
