/*
 * Registers one shared HitTrackerManager with Koin, built from two dependencies resolved by type
 * and the definition named HIT_TRACKER_CONFIG.
 */
package it.evrinex.hit_tracker.di

import it.evrinex.hit_tracker.manager.HitTrackerManager
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val hitTrackerManagersModule: Module = module {

    single {
        HitTrackerManager(
                get(),
                get(),
                get(named(HIT_TRACKER_CONFIG))
        )
    }
}

const val HIT_TRACKER_CONFIG = "hit_tracker_config"
