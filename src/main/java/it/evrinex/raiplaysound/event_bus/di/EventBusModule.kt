/*
 * Registers a single PlayerEventBus with Koin, so publishers and collectors share one flow.
 */
package it.evrinex.raiplaysound.event_bus.di

import it.evrinex.raiplaysound.event_bus.PlayerEventBus
import org.koin.dsl.module

val eventBusModule = module {
    single { PlayerEventBus() }
}
