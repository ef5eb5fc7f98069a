/*
 * Function object that resolves TrackViewModel from Koin, scoped to the given activity. The
 * qualifier, owner factory and parameters are forwarded as they are, and the owner factory type
 * matches CatalogActivityTrackViewModelOwner.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.core.presentation.TrackViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CatalogActivityTrackViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
    ) : () -> ViewModel {
    /**
     * Koin reuses any TrackViewModel already held in the owner's store under this qualifier, and
     * the caller gets it typed as ViewModel.
     */
    override fun invoke(): ViewModel = activity.getViewModel<TrackViewModel>(
        qualifier = qualifier,
        owner = owner,
        parameters = parameters
    )
}
