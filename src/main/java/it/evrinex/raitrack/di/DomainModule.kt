/*
 * Registers three track-sending use cases and one network task executor in a Koin module.
 */
package it.evrinex.raitrack.di

import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import it.evrinex.raitrack.domain.usecase.SendTrackErrorUseCase
import it.evrinex.raitrack.domain.usecase.SendTrackSequenceUseCase
import it.evrinex.raitrack.domain.usecase.SendTrackUseCase
import org.koin.dsl.module

val raiTrackDomainModule = module {
    factory { SendTrackUseCase(get(), get())}
    factory { SendTrackSequenceUseCase(get(), get())}
    factory { SendTrackErrorUseCase(get(), get())}
    // single shares one executor, whereas the factory use cases above are rebuilt on every
    // resolution.
    single { NetworkCoroutinesTaskExecutor() }
}
