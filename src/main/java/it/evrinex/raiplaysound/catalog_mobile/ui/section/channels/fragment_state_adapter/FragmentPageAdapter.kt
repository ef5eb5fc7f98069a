/*
 * Feeds a ViewPager2 from a fixed list of prebuilt fragments, where each position returns the
 * fragment at that index.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.fragment_state_adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentPageAdapter(fragment: Fragment, private var fragmentList: List<Fragment>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        // An out-of-range position throws IndexOutOfBoundsException.
        return fragmentList[position]
    }
}
