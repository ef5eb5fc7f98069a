/*
 * Builds a Koin view-model owner from the fragment's host activity on each call. requireActivity
 * throws if the fragment is detached.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelOwner(private val fragment: Fragment): () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return fragment.requireActivity().let { ViewModelOwner.from(it, it) }
    }
}
