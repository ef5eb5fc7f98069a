/*
 * Holds display settings and token data for a custom user-info dialog.
 */
package it.evrinex.login.presentation

data class RaiCustomDialogUserInfo(
    val show: Boolean,
    val userToken: String = "",
    val userUpdateData: String = "",
    val webViewUrl: String = "",
    val timeout: Long? = null
)
