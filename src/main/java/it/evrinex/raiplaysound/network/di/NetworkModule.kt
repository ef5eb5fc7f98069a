/*
 * Koin module providing one shared NetworkChangeViewModel, with all four constructor arguments
 * resolved from the container.
 */
package it.evrinex.raiplaysound.network.di

import it.evrinex.raiplaysound.network.NetworkChangeViewModel
import org.koin.dsl.module

val networkModule = module {
    single { NetworkChangeViewModel(get(), get(), get(), get()) }
}
