/*
 * Holds two navigation helpers. One opens the system settings screen. The other shows a dialog
 * fragment only when the fragment manager has no fragment under the given tag.
 */
package it.evrinex.raiplaysound.core_mobile.navigation

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object NavigationHelper {

    fun goToExternalSettings(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_SETTINGS)
        )
    }

    fun showFragmentDialog(
        fragmentManager: FragmentManager,
        fragment: DialogFragment,
        tag: String
    ) {
        // Skipped when any fragment, dialog or not, is already registered under this tag.
        if (getFragmentByTag(fragmentManager, tag) == null) {
            fragment.show(fragmentManager, tag)
        }
    }

    private fun getFragmentByTag(fragmentManager: FragmentManager, tag: String): Fragment? =
        fragmentManager.findFragmentByTag(tag)
}
