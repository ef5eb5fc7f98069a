package it.evrinex.raiplaysound.rai_websocket.di

import it.evrinex.raiplaysound.rai_websocket.infrastracture.data.RaiWebSocketRepositoryImpl
import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.RaiWebSocketRepository
import org.koin.core.module.Module
import org.koin.dsl.module

val raiWebSocketRepositoryModule: Module = module {
    // raiWebSocketDataSource is resolved by type on first injection; without a matching binding in the
    // loaded modules, Koin throws.
    single<RaiWebSocketRepository> {
        RaiWebSocketRepositoryImpl(
            raiWebSocketDataSource = get()
        )
    }
}
