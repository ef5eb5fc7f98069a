/*
 * Callbacks that the page's view holders use to report taps to the adapter's owner;
 * OtherPageAdapter passes one instance to the login box, main and secondary holders.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.adapter

import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.MainElementType
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.SecondaryElementUI

interface OtherPageAdapterInterface {
    fun onLoginButtonClicked()
    fun onRegistrationButtonClicked()
    fun onLogoutButtonClicked()
    fun onManageButtonClicked(authToken:String, refreshToken: String)
    fun onMainElementClicked(mainElementType: MainElementType)
    fun onSecondaryItemClicked(secondaryElementUI: SecondaryElementUI)
}
