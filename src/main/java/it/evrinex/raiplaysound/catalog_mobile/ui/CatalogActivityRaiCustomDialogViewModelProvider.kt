/*
 * Function object that fetches RaiCustomDialogViewModel from Koin for the held activity.
 * Qualifier, owner factory and parameters go through unchanged, and an instance of
 * CatalogActivityRaiCustomDialogViewModelOwner matches the owner parameter's type.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import it.evrinex.login.presentation.RaiCustomDialogViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CatalogActivityRaiCustomDialogViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
    ) : () -> ViewModel {
    /**
     * Koin stores the created instance in the owner's ViewModelStore, so repeated calls with the
     * same qualifier return it, widened to ViewModel.
     */
    override fun invoke(): ViewModel = activity.getViewModel<RaiCustomDialogViewModel>(
        qualifier = qualifier,
        owner = owner,
        parameters = parameters
    )
}
