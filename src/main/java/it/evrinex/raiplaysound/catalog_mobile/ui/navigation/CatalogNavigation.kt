/*
 * Declares the hooks the catalog uses to reach the offline, login, registration and player
 * screens. Offline and player hand back an Intent for the caller to launch, which for offline may
 * be null. Login and registration take an observer instead.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.navigation

import android.content.Context
import android.content.Intent
import it.evrinex.login.ui.AccessActivityObserver

interface CatalogNavigation {
    fun goToOfflineFromCatalog(context: Context): Intent?
    fun gotoLogin(observer: AccessActivityObserver)
    fun gotoRegistration(observer: AccessActivityObserver)
    fun gotoPlayer(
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
        forceUpdate: Boolean? = null
    ): Intent
}
