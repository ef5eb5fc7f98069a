/*
 * Combines the five websocket Koin modules into one list that can be loaded together.
 */
package it.evrinex.raiplaysound.rai_websocket.di

val raiWebSocketModule = raiWebSocketRemoteModule + raiWebSocketDataSourceModule + raiWebSocketRepositoryModule + raiWebSocketDomainModule + raiWebSocketManagersModule
