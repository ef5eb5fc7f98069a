/*
 * Registers one shared RaiWebSocketDataSource, built as RaiWebSocketDataSourceImpl.
 */
package it.evrinex.raiplaysound.rai_websocket.di

import it.evrinex.raiplaysound.rai_websocket.infrastracture.data.repository.RaiWebSocketDataSource
import it.evrinex.raiplaysound.rai_websocket.infrastracture.remote.RaiWebSocketDataSourceImpl
import org.koin.dsl.module

val raiWebSocketDataSourceModule = module {
    // Koin resolves the constructor argument by its type when the singleton is first requested.
    single<RaiWebSocketDataSource> { RaiWebSocketDataSourceImpl(get()) }
}
