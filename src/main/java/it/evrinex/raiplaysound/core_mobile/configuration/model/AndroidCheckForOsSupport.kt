/*
 * Holds the OS support check read from JSON: an active flag, a message, a minimum version and a
 * blocking flag.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model

import com.google.gson.annotations.SerializedName

data class AndroidCheckForOsSupport (
    @SerializedName("active"  ) val active  : Boolean? = false,
    @SerializedName("message" ) val message : String?,
    @SerializedName("minVersion" ) val minVersion : String?,
    @SerializedName("blocking" ) val blocking : Boolean? = false
)
