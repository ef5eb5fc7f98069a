package it.evrinex.raiplaysound.core_mobile.configuration.model

import com.google.gson.annotations.SerializedName

/**
 * Fields used to configure polling.
 * */
data class Polling (

    @SerializedName("active"          ) val active          : Boolean?,
    @SerializedName("intervalSeconds" ) val intervalSeconds : Int?

)
