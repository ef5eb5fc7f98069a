/*
 * Wraps Android URL validation and one shared Gson instance, and merges two JSON documents into
 * one. merge(String, String) parses both texts into JsonObjects, folds the low object into the
 * high one through the private recursive overload, and serializes the result back to text.
 */
package it.evrinex.raiplaysound.remoteconfig.utility

import android.webkit.URLUtil

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

object Utilities {

    object Network {

        fun isValidUrl(url: String): Boolean = URLUtil.isValidUrl(url)
    }

    object Json {
        /**
         * Gson is created on first use of Holder and then reused for every parse and
         * serialization.
         */
        private object Holder {
            val gson = Gson()
        }

        fun <T> parseJson(json: String, c: Class<T>): T = Holder.gson.fromJson(json, c)

        fun toJson(o: Any): String = Holder.gson.toJson(o)

        /**
         * When both sides hold a key whose values are not both arrays or both objects, the high
         * value wins; e.g. low {"a":1,"b":[1]} and high {"a":2,"b":[2]} give {"a":2,"b":[2,1]}.
         */
        fun merge(lowJson: String, highJson: String): String {
            val mergedObject: JsonObject = Json.parseJson(lowJson, JsonObject::class.java)
                .let { lowJsonObject ->
                    val highJsonObject: JsonObject =
                        Json.parseJson(highJson, JsonObject::class.java)
                    merge(lowJsonObject, highJsonObject)
                }
            return mergedObject.asJsonObject.toString()
        }

        // Merges low into high: missing keys are copied, arrays are concatenated, nested objects are merged recursively
        private fun merge(low: JsonObject, high: JsonObject): JsonObject {
            low.entrySet().forEach { entry ->
                val key: String = entry.key
                val value: JsonElement = entry.value
                if (high.has(key)) {
                    val element = high[key]

                    if (element.isJsonArray && value.isJsonArray) {
                        var highArray = element.asJsonArray
                        val lowArray = value.asJsonArray
                        // Low elements are appended after the existing high elements, so both
                        // orders are kept.
                        for (i in 0 until lowArray.size())
                            highArray.add(lowArray[i])
                    } else {

                        if (element.isJsonObject && value.isJsonObject) {
                            val lowObject = value.asJsonObject
                            val highObject = element.asJsonObject
                            highObject.let { merge(lowObject, it) }
                        }
                    }
                } else {
                    high.add(key, value)
                }
            }
            return high.asJsonObject
        }
    }
}
