/*
 * Gson maps the active, endpoint and params keys into this class; all fields are nullable, so
 * absent keys become null.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

import com.google.gson.annotations.SerializedName

/**
 * Parametri hit tracker
 */
data class HitTracker(
    @SerializedName("active")
    val active: Boolean?,
    @SerializedName("endpoint")
    val endpoint: String?,
    @SerializedName("params")
    val params: Params?

) {
    /**
     * Filled from the nested params object.
     */
    data class Params(
        @SerializedName("domain")
        val domain: String?,
        @SerializedName("namespace")
        val namespace: String?,
        @SerializedName("source")
        val source: String?
    )
}
