/*
 * Registers both tracking use cases as Koin factories, so each injection builds a fresh instance
 * around the HitTrackerRepository resolved from the container.
 */
package it.evrinex.hit_tracker.di

import it.evrinex.hit_tracker.domain.HitTrackerRepository
import it.evrinex.hit_tracker.domain.usecase.SendActionTrackUseCase
import it.evrinex.hit_tracker.domain.usecase.SendTrackUseCase
import org.koin.dsl.module

val hitTrackerDomainModule = module {
    factory {
        SendTrackUseCase(
            get<HitTrackerRepository>(),
        )
    }
    factory {
        SendActionTrackUseCase(
            get<HitTrackerRepository>(),
        )
    }
}
