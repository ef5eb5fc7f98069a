/*
 * Lists four cast connection states, from no devices available through connected.
 */
package it.evrinex.raiplaysound.core_mobile.services

enum class RaiCastState {
    NO_DEVICES_AVAILABLE, NOT_CONNECTED, CONNECTING, CONNECTED
}
