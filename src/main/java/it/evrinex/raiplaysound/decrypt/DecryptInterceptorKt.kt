/*
 * Holds the header name that flags encrypted bodies and the base decryption passphrase.
 */
package it.evrinex.raiplaysound.decrypt

internal const val decryptHeader = "x-rpenc-v1"
internal const val firstPassPhrase = "FIRST_PASS_PHRASE_PLACEHOLDER"
