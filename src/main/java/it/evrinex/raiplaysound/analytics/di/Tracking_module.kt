/*
 * Registers the analytics trackers as Koin singletons. Each one subscribes through observeEvents
 * to a dependency resolved from the container, and EventManager is registered as a plain
 * singleton.
 */
package it.evrinex.raiplaysound.analytics.di

import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.source.exaudi.ExaudiManager
import it.evrinex.raiplaysound.analytics.source.hit_tracker.HitTrackerAnalyticsManager
import it.evrinex.raiplaysound.analytics.source.nielsen.NielsenManager
import it.evrinex.raiplaysound.analytics.source.rai_analytics.RalraLioManager
import it.evrinex.raiplaysound.analytics.source.raitrack.RaiTrackAnalyticsManager
import it.evrinex.raiplaysound.analytics.source.webtrekk.WebtrekkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier used to look up NielsenManager's version value, which must be bound elsewhere under
 * named(VERSION_CODE) or resolution fails.
 */
const val VERSION_CODE = "version_code"

val trackingModule = module {
    // Koin singles are built lazily, so each manager starts observing only when it is first
    // resolved.
    single { WebtrekkManager().apply { observeEvents(get()) } }
    single { RalraLioManager().apply { observeEvents(get()) } }
    single { HitTrackerAnalyticsManager(get()).apply { observeEvents(get()) } }
    single { RaiTrackAnalyticsManager(get(), get()).apply { observeEvents(get()) } }
    single { NielsenManager(androidContext(), get(named(VERSION_CODE))).apply { observeEvents(get()) } }
    single {
        val manager = ExaudiManager(
            androidContext()
        )
        // Only ExaudiManager subscribes inside a main-dispatcher coroutine, so the manager is
        // returned before observeEvents runs. The scope is not kept, so nothing here cancels it.
        CoroutineScope(Dispatchers.Main).launch {
            manager.observeEvents(get())
        }
        manager

    }
    single { EventManager() }
}
