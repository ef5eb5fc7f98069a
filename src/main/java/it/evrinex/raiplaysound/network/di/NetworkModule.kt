package it.evrinex.raiplaysound.network.di

import it.evrinex.raiplaysound.network.NetworkChangeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each get() resolves one constructor dependency of NetworkChangeViewModel from the Koin graph.
 */
val networkModule = module {
    viewModel { NetworkChangeViewModel(get(), get(), get(), get()) }
}
