/*
 * Registers the websocket message manager and websocket manager as Koin singletons; the manager
 * takes a named config plus five dependencies resolved by type.
 */
package it.evrinex.raiplaysound.rai_websocket.di

import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.model.DeviceInformation
import it.evrinex.raiplaysound.event_bus.PlayerEventBus
import it.evrinex.raiplaysound.rai_websocket.manager.RaiWebSocketManager
import it.evrinex.raiplaysound.rai_websocket.manager.RaiWebSocketMessageManager
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier for the config binding; resolution fails if nothing is registered under it.
 */
const val RAI_WEB_SOCKET_CONFIG = "rai_web_socket_config"

val raiWebSocketManagersModule = module {

    single {
        RaiWebSocketMessageManager()
    }

    single {
        // Arguments follow constructor order; the two untyped get() calls rely on the inferred
        // parameter types.
        RaiWebSocketManager(get(named(RAI_WEB_SOCKET_CONFIG)), get(), get(), get<PlayerEventBus>(), get<EventManager>(), get<DeviceInformation>())
    }

}
