/*
 * Function object that asks Koin for NetworkChangeViewModel scoped to the given activity. It hands
 * qualifier, owner factory and parameters straight to getViewModel, and the owner factory type
 * matches CatalogActivityNetworkChangeViewModelOwner.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.network.NetworkChangeViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CatalogActivityNetworkChangeViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
    ) : () -> ViewModel {
    /**
     * The first call creates the ViewModel in the owner's store, and later calls with the same
     * qualifier reuse it; the result is typed ViewModel.
     */
    override fun invoke(): ViewModel = activity.getViewModel<NetworkChangeViewModel>(
        qualifier = qualifier,
        owner = owner,
        parameters = parameters
    )
}
