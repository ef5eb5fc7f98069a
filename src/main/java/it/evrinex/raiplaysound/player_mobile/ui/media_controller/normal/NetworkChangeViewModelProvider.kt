/*
 * Resolves a NetworkChangeViewModel through Koin's state view model lookup on each invocation. The
 * qualifier, owner and parameters pass through untouched. The owner function, such as
 * NetworkChangeViewModelOwner, fixes the store and so the scope of the instance.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.network.NetworkChangeViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NetworkChangeViewModelProvider(
	private val fragment: Fragment,
	private val qualifier: Qualifier?,
	private val state: (() -> Bundle)?,
	private val owner: () -> ViewModelOwner,
	private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return fragment.getStateViewModel(
            qualifier,
            NetworkChangeViewModel::class,
            state ?: { Bundle() },
            owner,
            parameters
        )
    }
}
