/*
 * Function object that resolves AdvProfiledViewModel through Koin for the given activity. Its
 * owner argument has the same type as CatalogActivityAdvProfiledViewModelOwner, so an instance of
 * that class fits there.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import it.evrinex.login.presentation.AdvProfiledViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CatalogActivityAdvProfiledViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
    ) : () -> ViewModel {
    /**
     * Koin keeps the instance in the owner's ViewModelStore, so calls with the same qualifier and
     * store share one object, returned as plain ViewModel.
     */
    override fun invoke(): ViewModel = activity.getViewModel<AdvProfiledViewModel>(
        qualifier = qualifier,
        owner = owner,
        parameters = parameters
    )
}
