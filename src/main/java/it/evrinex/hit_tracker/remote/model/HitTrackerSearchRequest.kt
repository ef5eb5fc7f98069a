/*
 * Holds the same JSON body as the plain hit request plus an action key; the three-argument
 * mapToRequest overload builds it.
 */
package it.evrinex.hit_tracker.remote.model

import com.google.gson.annotations.SerializedName

data class HitTrackerSearchRequest(
    @SerializedName("uniquename")
    val uniquename: String,
    @SerializedName("domain")
    val domain: String,
    @SerializedName("namespace")
    val namespace: String,
    @SerializedName("source")
    val source: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("action")
    val action: String
)
