/*
 * Mutable state for the login box row: the login flag, the profile name and image, and the auth
 * and refresh tokens.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model

data class LoginBoxUI(
    var userIsLogged: Boolean,
    var userImage: String,
    var userFirstName: String,
    var userLastName: String,
    var userAuthToken: String,
    var userRefreshToken: String
) : AbstractOtherPageElementUI()
