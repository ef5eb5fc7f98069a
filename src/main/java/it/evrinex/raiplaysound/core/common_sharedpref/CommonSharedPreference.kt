/*
 * Contract for saving and reading back a single stored AAID string.
 */
package it.evrinex.raiplaysound.core.common_sharedpref

interface CommonSharedPreference {

    fun saveAAID(aaid: String)

    fun loadAAID(): String
}
