/*
 * Resolves a ServicesViewModel through Koin's state view model lookup when invoked. The qualifier,
 * owner and parameters are forwarded unchanged. With ServicesViewModelOwner the instance lives in
 * the fragment's own store, unlike the activity-scoped providers.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.core_mobile.services.ServicesViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ServicesViewModelProvider(
	private val fragment: Fragment,
	private val qualifier: Qualifier?,
	private val state: (() -> Bundle)?,
	private val owner: () -> ViewModelOwner,
	private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return fragment.getStateViewModel(
            qualifier,
            ServicesViewModel::class,
            state ?: { Bundle() },
            owner,
            parameters
        )
    }
}
