/*
 * Adapts ServicesRepository and CmpManager to PlayerUtilsInterface, so player code can get cast
 * availability, the store link, per-library consent checks and the consent string through one
 * interface. Cast counts as available only when the repository reports a GMS app, and car mode
 * maps to AppType.AUTO while any other mode maps to MOBILE.
 */
package it.evrinex.raiplaysound.core_mobile.utils

import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.cmp.CmpManager
import it.evrinex.raiplaysound.core.utils.PlayerUtilsInterface
import it.evrinex.raiplaysound.core_mobile.services.ServicesRepository

class PlayerUtilsInterfaceImpl(
    private val servicesRepository: ServicesRepository,
    private val cmpManager: CmpManager
): PlayerUtilsInterface {
    override fun isCastAvailable(): Boolean {
        return servicesRepository.isGmsApp()
    }

    override fun getStoreUrl(): String {
        return servicesRepository.getStoreUrl()
    }

    override fun canBeEnabled(library: String): Boolean {
        return cmpManager.canBeEnabled(library)
    }

    override fun getTCString(): String {
        return cmpManager.tcString
    }

    override fun getTrackInfoAppType(isCarMode: Boolean): AppType {
        return if (isCarMode) AppType.AUTO else AppType.MOBILE
    }
}
