/*
 * Holds the PIN sent to pair a TV; the PIN cannot be null.
 */
package it.evrinex.login.remote.model.request.mobile

data class TvPairingRequest(
    val pin: Int
)
