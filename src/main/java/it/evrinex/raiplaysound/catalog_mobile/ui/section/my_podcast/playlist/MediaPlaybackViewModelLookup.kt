/*
 * Resolves a MediaPlaybackViewModel through Koin for the given fragment. The owner function
 * chooses which view-model store holds the instance, and the qualifier and parameters are
 * optional.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MediaPlaybackViewModelLookup(private val fragment: Fragment, private val qualifier: Qualifier?, private val state: (() -> Bundle)?, private val owner: () -> ViewModelOwner, private val parameters: ParametersDefinition?): () -> ViewModel {
    /**
     * Koin calls owner to pick the store. ActivityViewModelOwner gives one instance shared across
     * the host activity, while a fragment-based owner keeps a separate instance per fragment.
     */
    override fun invoke() = fragment.getViewModel<MediaPlaybackViewModel>(qualifier, owner, parameters)
}
