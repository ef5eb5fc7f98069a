package it.evrinex.raiplaysound.catalog_mobile.ui

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * Wraps the activity into a Koin ViewModelOwner, serving as both the ViewModelStore owner and the
 * saved-state owner.
 */
class CatalogActivityNetworkChangeViewModelOwner(private val activity: ComponentActivity) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
