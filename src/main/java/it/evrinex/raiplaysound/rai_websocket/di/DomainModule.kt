/*
 * Provides GetWebSocketToken through Koin as a factory, so each injection gets a new instance.
 */
package it.evrinex.raiplaysound.rai_websocket.di

import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.usecases.GetWebSocketToken
import org.koin.dsl.module

val raiWebSocketDomainModule = module {
    factory {
        GetWebSocketToken(get())
    }
}
