/*
 * Base for tab fragments that keep a reference to their hosting ChannelPageFragment, captured in
 * onCreate.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.ChannelPageFragment

abstract class BaseChannelTabFragment : Fragment() {
    protected var parent: ChannelPageFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null if the parent is missing or is another type.
        parent = (parentFragment as? ChannelPageFragment)
    }
}
