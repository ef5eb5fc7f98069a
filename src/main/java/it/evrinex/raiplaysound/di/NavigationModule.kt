/*
 * Declares a Koin module that binds an application id string under a name qualifier and exposes
 * the NavigationManager object through four navigation interfaces.
 */
@file:JvmName("NavigationModuleKt")

package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_mobile.ui.navigation.CatalogNavigation
import it.evrinex.raiplaysound.core_mobile.deeplink.DeepLinkNavigation
import it.evrinex.raiplaysound.navigation.AppNavigation
import it.evrinex.raiplaysound.navigation.NavigationManager
import it.evrinex.raiplaysound.player_mobile.ui.navigation.PlayerNavigation

import org.koin.core.qualifier.named
import org.koin.dsl.module

val navigationModule = module {
    // Consumers must request this String with the same named qualifier; an unqualified String
    // lookup will not match it.
    single<String>(named("APPLICATION_ID")) {
        "it.dorviza"
    }
    // All four bindings return the same object, so any state in NavigationManager is shared by
    // every feature resolving these interfaces.
    single<AppNavigation> { NavigationManager }
    single<CatalogNavigation> { NavigationManager }
    single<DeepLinkNavigation> { NavigationManager }
    single<PlayerNavigation> { NavigationManager }
}
