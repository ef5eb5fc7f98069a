/*
 * Reads, writes and checks stored consent data as JSON strings.
 */
package it.evrinex.raiplaysound.cmp.sharedpreferences

interface SharedRepository {
    fun read(): String
    fun write(value: String)
    fun writeDecode(value: String)
    fun checkConsent(): Boolean
}
