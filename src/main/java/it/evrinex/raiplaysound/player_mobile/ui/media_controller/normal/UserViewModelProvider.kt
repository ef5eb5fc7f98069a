/*
 * Resolves a UserViewModel through Koin's state view model lookup on each invocation. The
 * qualifier, owner and parameters are forwarded as given. With UserViewModelOwner, fragments of
 * one activity share the same instance.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import it.evrinex.login.presentation.UserViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class UserViewModelProvider(
	private val fragment: Fragment,
	private val qualifier: Qualifier?,
	private val state: (() -> Bundle)?,
	private val owner: () -> ViewModelOwner,
	private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return fragment.getStateViewModel(
            qualifier,
            UserViewModel::class,
            state ?: { Bundle() },
            owner,
            parameters
        )
    }
}
