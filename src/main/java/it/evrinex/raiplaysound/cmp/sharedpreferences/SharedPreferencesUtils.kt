/*
 * Wraps a SharedPreferences instance for consent data: it reads only keys with OIL or IAB
 * prefixes, writes values chosen by their runtime type, and reads strings with empty fallbacks.
 * Every write and remove is committed asynchronously through apply.
 */
package it.evrinex.raiplaysound.cmp.sharedpreferences

import android.content.SharedPreferences
import it.evrinex.raiplaysound.cmp.utils.Constants

class SharedPreferencesUtils(private val defaultSharedPreferences: SharedPreferences) {

    /**
     * Copies only entries whose keys start with OIL or IAB, so an empty result means no such key
     * is stored.
     */
    fun getAll(): Map<String, *> {
        val allItems = defaultSharedPreferences.all
        val filteredItems = mutableMapOf<String, Any?>()

        for (entry in allItems) {
            if (entry.key.startsWith(Constants.OIL) || entry.key.startsWith(Constants.IAB)) {
                filteredItems[entry.key] = entry.value
            }
        }

        return filteredItems
    }

    fun write(key: String, value: Any) {
        val editor = defaultSharedPreferences.edit()

        when (value) {
            is String -> editor.putString(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
            is Int -> editor.putInt(key, value)
            is Double -> editor.putInt(key, value.toInt())
            is Float -> editor.putInt(key, value.toInt())
            else -> throw IllegalArgumentException("Error while writing $value: Type not supported")
        }
        editor.apply()
    }

    fun remove(key: String) {
        defaultSharedPreferences.edit().remove(key).apply()
    }
    fun readStringSet(key: String): Set<String> = defaultSharedPreferences.getStringSet(key, emptySet()) ?: emptySet()

    fun readString(key: String): String = defaultSharedPreferences.getString(key, "") ?: ""
}
