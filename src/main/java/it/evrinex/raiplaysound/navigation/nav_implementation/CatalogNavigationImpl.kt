/*
 * Turns catalog requests into navigation. The player and offline screens are opened through
 * package-scoped action intents built by NavigationManager. Login and registration return no
 * intent; they are handed to the given observer, which launches the access screen on the matching
 * fragment.
 */
package it.evrinex.raiplaysound.navigation.nav_implementation

import android.content.Context
import android.content.Intent

import it.evrinex.login.ui.AccessActivity
import it.evrinex.login.ui.AccessActivityObserver
import it.evrinex.raiplaysound.catalog_mobile.ui.navigation.CatalogNavigation
import it.evrinex.raiplaysound.navigation.NavigationManager

class CatalogNavigationImpl : CatalogNavigation {
    override fun gotoPlayer(
        context: Context,
        playerType: String,
        mediaItemId: String,
        mediaPathId: String,
        parentId: String,
        parentPathId: String,
        parentName: String,
        parentType: String,
        positionToStart: Int,
        day: String?,
        forceUpdate: Boolean?
    ): Intent {
        // also returns the same intent once the extras are written. Each argument goes in under a
        // fixed key, and day is stored even when it is null.
        return NavigationManager.internalIntent(context, ".features.player.player_mobile.open").also {
            it.putExtra("PLAYER_TYPE", playerType)
            it.putExtra("MEDIA_ID", mediaItemId)
            it.putExtra("MEDIA_PATH_ID", mediaPathId)
            it.putExtra("PARENT_ID", parentId)
            it.putExtra("PARENT_PATH_ID", parentPathId)
            it.putExtra("PARENT_NAME", parentName)
            it.putExtra("PARENT_TYPE", parentType)
            it.putExtra("DAY", day)
            it.putExtra("POSITION_TO_START", positionToStart)

            // FORCE_UPDATE is written only when a value is given, so null leaves the key out
            // rather than storing a null flag.
            forceUpdate?.let { fu -> it.putExtra("FORCE_UPDATE", fu) }
        }
    }

    override fun goToOfflineFromCatalog(context: Context): Intent =
        NavigationManager.internalIntent(context, ".features.catalog_mobile_offline.open")

    /**
     * The observer starts the access screen; this call returns nothing the caller can route.
     */
    override fun gotoLogin(observer: AccessActivityObserver) {
        observer.launchAccessActivity(AccessActivity.Companion.FragmentType.LOGIN)
    }

    override fun gotoRegistration(observer: AccessActivityObserver) {
        observer.launchAccessActivity(AccessActivity.Companion.FragmentType.REGISTRATION)
    }
}
