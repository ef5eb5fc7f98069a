/*
 * Builds a Koin ViewModelOwner from the activity, used as store owner and saved-state owner
 * together.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class CatalogActivityCatalogViewModelOwner(private val activity: ComponentActivity) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
