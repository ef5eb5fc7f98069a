/*
 * Supplies the access pager's pages: position 0 is the login fragment and every other position is
 * the registration fragment. The page count equals the length of the tab title array. A bundle set
 * through setSignInBundle is passed only to registration fragments created afterwards.
 */
package it.evrinex.login.ui

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import it.evrinex.login.R
import it.evrinex.login.ui.login.LoginFragment
import it.evrinex.login.ui.signin.SignInFragment

class AccessAdapter(activity: FragmentActivity): FragmentStateAdapter(activity) {
    /**
     * Read once at construction time.
     */
    private val pageCount = activity.resources.getStringArray(R.array.tab_access).size
    private var bundle: Bundle? = null
    override fun getItemCount(): Int {
        return pageCount
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> LoginFragment.newInstance()
            else -> SignInFragment.newInstance(bundle)
        }
    }

    /**
     * Passing null clears the stored data for later registration pages.
     */
    fun setSignInBundle(bundle: Bundle?) {
        this.bundle = bundle
    }
}
