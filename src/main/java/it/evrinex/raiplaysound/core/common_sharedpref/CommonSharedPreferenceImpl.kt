/*
 * Stores the AAID string in SharedPreferences under one key and reads it back.
 */
package it.evrinex.raiplaysound.core.common_sharedpref

import android.content.SharedPreferences

private const val AAID = "aaid"
private const val DEFAULT_AAID = "00000000-0000-0000-0000-000000000000"

internal class CommonSharedPreferenceImpl(private val sharedPreferences: SharedPreferences): CommonSharedPreference {

    override fun saveAAID(aaid: String) {
        sharedPreferences.edit().putString(AAID, aaid).apply()
    }

    override fun loadAAID(): String {
        // Falls back to DEFAULT_AAID both when the key is absent and when getString yields null.
        return sharedPreferences.getString(AAID, DEFAULT_AAID) ?: DEFAULT_AAID
    }

}
