/*
 * Holds the JSON body for a plain hit; Gson writes each field under a key equal to its own name.
 */
package it.evrinex.hit_tracker.remote.model

import com.google.gson.annotations.SerializedName

data class HitTrackerRequest(
    @SerializedName("uniquename")
    val uniquename: String,
    @SerializedName("domain")
    val domain: String,
    @SerializedName("namespace")
    val namespace: String,
    @SerializedName("source")
    val source: String,
    @SerializedName("type")
    val type: String
)
