/*
 * Actions a user can trigger, where GoToSection carries its target's menu type.
 */
package it.evrinex.login.presentation.utils

sealed class ActionUser {
    object Login: ActionUser()
    object Logout: ActionUser()
    object Registration: ActionUser()
    class GoToSection(val menuType: String): ActionUser()
}
