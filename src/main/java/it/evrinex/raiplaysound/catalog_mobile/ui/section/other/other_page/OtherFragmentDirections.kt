/*
 * Supplies NavDirections for the two moves out of the other page. Settings needs only the action
 * id, while manage account also packs both tokens into a Bundle. The private constructor means
 * callers use only the companion factories.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import it.evrinex.raiplaysound.catalog_mobile.R

class OtherFragmentDirections private constructor() {
    private data class ActionOtherFragmentToManageAccountFragment(
        val authToken: String,
        val refreshToken: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_otherFragment_to_manageAccountFragment

        override fun getArguments(): Bundle = Bundle().apply {
            // These key names must match the argument names that the manage-account destination
            // reads.
            putString("authToken", authToken)
            putString("refreshToken", refreshToken)
        }
    }

    companion object {
        fun actionOtherFragmentToSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_otherFragment_to_settingsFragment)

        fun actionOtherFragmentToManageAccountFragment(authToken: String, refreshToken: String): NavDirections =
            ActionOtherFragmentToManageAccountFragment(authToken, refreshToken)
    }
}
