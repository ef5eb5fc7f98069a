/*
 * Two error categories, player and web socket, for the analytics domain.
 */
package it.evrinex.raiplaysound.analytics.domain

enum class ErrorType {
    PLAYER_ERROR,
    WEB_SOCKET_ERROR
}
