package it.evrinex.raiplaysound.catalog_mobile.ui

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * Produces a Koin ViewModelOwner in which the activity is used both as the ViewModelStore owner
 * and as the saved-state registry owner.
 */
class CatalogActivityRaiCustomDialogViewModelOwner(private val activity: ComponentActivity) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
