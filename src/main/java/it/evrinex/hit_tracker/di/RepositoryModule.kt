/*
 * Binds HitTrackerRepository to one shared HitTrackerRepositoryImpl, whose single constructor
 * argument Koin resolves by type.
 */
package it.evrinex.hit_tracker.di

import it.evrinex.hit_tracker.data.repository.HitTrackerRepositoryImpl
import it.evrinex.hit_tracker.domain.HitTrackerRepository
import org.koin.core.module.Module
import org.koin.dsl.module

val hitTrackerRepositoryModule: Module = module {

    single<HitTrackerRepository> {
        HitTrackerRepositoryImpl(
                get()
        )
    }

}
