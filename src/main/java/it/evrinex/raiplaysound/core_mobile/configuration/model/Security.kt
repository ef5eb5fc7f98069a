package it.evrinex.raiplaysound.core_mobile.configuration.model

import com.google.gson.annotations.SerializedName

/**
 * Fields used to configure security.
 * */
data class Security (

    @SerializedName("active") val active : Boolean?,
    @SerializedName("json")   val json   : String?

)
