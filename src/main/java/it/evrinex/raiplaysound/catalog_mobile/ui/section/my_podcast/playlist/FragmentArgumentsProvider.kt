/*
 * Returns the fragment's argument bundle when invoked, and throws IllegalStateException instead of
 * returning null when no arguments were set.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment): () -> Bundle {
    override fun invoke() = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
