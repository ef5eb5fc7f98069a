/*
 * Registers one shared HitTrackerDataSourceImpl as the HitTrackerDataSource, built from a
 * HitTrackerService that another Koin module must provide.
 */
package it.evrinex.hit_tracker.di

import it.evrinex.hit_tracker.data.HitTrackerDataSource
import it.evrinex.hit_tracker.remote.datasource.HitTrackerDataSourceImpl
import it.evrinex.hit_tracker.remote.service.HitTrackerService
import org.koin.dsl.module

val hitTrackerDataSourceModule = module {
    single<HitTrackerDataSource> {
        HitTrackerDataSourceImpl(
            get<HitTrackerService>(),
        )
    }
}
