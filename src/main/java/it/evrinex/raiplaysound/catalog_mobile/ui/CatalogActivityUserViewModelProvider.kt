/*
 * Function object that looks up UserViewModel via Koin for the held activity. The qualifier, owner
 * factory and parameters go to getViewModel unchanged, and the owner factory has the same type as
 * CatalogActivityUserViewModelOwner.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import it.evrinex.login.presentation.UserViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CatalogActivityUserViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
    ) : () -> ViewModel {
    /**
     * Calls with the same store and qualifier share one UserViewModel kept by Koin, which is
     * returned as a plain ViewModel.
     */
    override fun invoke(): ViewModel = activity.getViewModel<UserViewModel>(
        qualifier = qualifier,
        owner = owner,
        parameters = parameters
    )
}
