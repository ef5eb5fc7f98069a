/*
 * Adds a dialog fragment in its own transaction, committed with state loss allowed, so showing it
 * after state has been saved does not throw.
 */
package it.evrinex.raiplaysound.common_ui.ext

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun DialogFragment.showLazy(manager: FragmentManager, tag: String?) {
    val ft: FragmentTransaction = manager.beginTransaction()
    ft.add(this, tag)
    ft.commitAllowingStateLoss()
}
