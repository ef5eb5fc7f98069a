/*
 * Function object that looks up CatalogViewModel with Koin's getViewModel on the held activity.
 * The qualifier, owner factory and parameter definition are passed through unchanged, and the
 * owner factory matches the type of CatalogActivityCatalogViewModelOwner.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.CatalogViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CatalogActivityCatalogViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
    ) : () -> ViewModel {
    /**
     * The owner lambda runs on each call, yet the activity-backed store returns the same
     * CatalogViewModel for a given qualifier, typed as ViewModel.
     */
    override fun invoke(): ViewModel = activity.getViewModel<CatalogViewModel>(
        qualifier = qualifier,
        owner = owner,
        parameters = parameters
    )
}
