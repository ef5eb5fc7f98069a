/*
 * Android settings for a profiled advertising banner: a check timer, an on/off flag and a message,
 * each nullable.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.profiled_adv_banner

import com.google.gson.annotations.SerializedName

data class AndroidProfiledAdvBanner(
    @SerializedName("checkTimer")
    val checkTimer: Long?,
    @SerializedName("active")
    val active: Boolean? = false,
    @SerializedName("message")
    val message: String?
)
