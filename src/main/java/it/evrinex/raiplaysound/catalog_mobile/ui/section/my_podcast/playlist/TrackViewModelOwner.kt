/*
 * Builds a Koin view-model owner from the fragment, which keeps each TrackViewModel scoped to that
 * fragment.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class TrackViewModelOwner(private val fragment: Fragment): () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment, fragment)
    }
}
