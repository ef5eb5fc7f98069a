/*
 * Resolves a MediaPlaybackViewModel through Koin's state view model lookup each time it is
 * invoked. The qualifier, owner and parameters are forwarded as given. The owner decides which
 * store holds the instance, so MediaPlaybackViewModelOwner makes fragments of one activity share
 * it.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MediaPlaybackViewModelProvider(
	private val fragment: Fragment,
	private val qualifier: Qualifier?,
	private val state: (() -> Bundle)?,
	private val owner: () -> ViewModelOwner,
	private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return fragment.getStateViewModel(
            qualifier,
            MediaPlaybackViewModel::class,
            state ?: { Bundle() },
            owner,
            parameters
        )
    }
}
