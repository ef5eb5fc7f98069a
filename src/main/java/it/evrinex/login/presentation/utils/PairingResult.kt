package it.evrinex.login.presentation.utils

/**
 * Outcome of pairing a TV with the code the user typed.
 */
sealed class PairingResult {
    object Success : PairingResult()
    class Error(val message: String) : PairingResult()
}
