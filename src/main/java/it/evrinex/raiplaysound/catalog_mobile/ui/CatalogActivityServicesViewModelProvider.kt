/*
 * Function object that obtains ServicesViewModel through Koin's getViewModel on the stored
 * activity. The qualifier, owner factory and parameters are passed along as given, and the owner
 * factory matches the type of CatalogActivityServicesViewModelOwner.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.core_mobile.services.ServicesViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CatalogActivityServicesViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
    ) : () -> ViewModel {
    /**
     * The instance lives in the owner's ViewModelStore, so it is shared across calls that use the
     * same qualifier, and it is returned as ViewModel.
     */
    override fun invoke(): ViewModel = activity.getViewModel<ServicesViewModel>(
        qualifier = qualifier,
        owner = owner,
        parameters = parameters
    )
}
