/*
 * Supplies a Koin ViewModelOwner that uses the given activity as both view model store owner and
 * state registry.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class CatalogActivityFollowSidekickViewModelOwner(private val activity:ComponentActivity): () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }

}
