/*
 * Supplies a Koin ViewModelOwner in which the activity acts as both ViewModelStore owner and
 * saved-state registry owner.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class CatalogActivityAdvProfiledViewModelOwner(private val activity: ComponentActivity) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
