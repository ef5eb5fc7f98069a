/*
 * Converts between JSON strings and SharedPreferencesUtils. read serialises the filtered OIL and
 * IAB entries with Gson, write parses a JSON object and stores its prefixed keys, and writeDecode
 * stores the raw string under DECODED_JSON.
 */
package it.evrinex.raiplaysound.cmp.sharedpreferences

import com.google.gson.Gson
import it.evrinex.raiplaysound.cmp.utils.Constants

class SharedRepositoryImpl(private val sharedPreferencesUtils: SharedPreferencesUtils) : SharedRepository {

    override fun read(): String {
        return Gson().toJson(sharedPreferencesUtils.getAll())
    }

    override fun write(value: String) {
        // Gson parses numbers into a raw Map as Double, so numeric values reach the Int truncation
        // in SharedPreferencesUtils.write.
        val map: Map<*, *> = Gson().fromJson(value, Map::class.java)
        writeConsents(map)
    }

    override fun writeDecode(value: String) {
        writeDecodedJson(value)
    }

    override fun checkConsent(): Boolean {
        return sharedPreferencesUtils.getAll().isNotEmpty()
    }

    private fun writeDecodedJson(json: String) {
        sharedPreferencesUtils.remove(Constants.DECODED_JSON)
        sharedPreferencesUtils.write(Constants.DECODED_JSON, json)
    }

    private fun writeConsents(map: Map<*, *>) {
        // we need to write all consent in shared preferences
        for (item in map) {
            if (item.key.toString().startsWith(Constants.OIL) || item.key.toString().startsWith(Constants.IAB)) {
                sharedPreferencesUtils.write(item.key as String, item.value!!)
            }
        }
    }
}
