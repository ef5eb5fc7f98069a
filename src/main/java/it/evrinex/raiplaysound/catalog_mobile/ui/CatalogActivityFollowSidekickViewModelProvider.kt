/*
 * Resolves FollowSidekickViewModel via Koin for the stored activity whenever invoked. Qualifier
 * and parameters are handed to getViewModel unchanged, and the owner factory decides which
 * ViewModelStore holds the instance.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.home.FollowSidekickViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CatalogActivityFollowSidekickViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
    ) : () -> ViewModel {
    /**
     * Repeated calls against the same store and qualifier give back the already created
     * FollowSidekickViewModel, widened to ViewModel for callers.
     */
    override fun invoke(): ViewModel = activity.getViewModel<FollowSidekickViewModel>(
        qualifier = qualifier,
        owner = owner,
        parameters = parameters
    )
}
