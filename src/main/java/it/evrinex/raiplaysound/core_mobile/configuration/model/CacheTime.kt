package it.evrinex.raiplaysound.core_mobile.configuration.model

import com.google.gson.annotations.SerializedName

/**
 * Fields used to define cache time for different resources.
 * */
data class CacheTime (

    @SerializedName("palinsestoSec" )         val palinsestoSec        : Int?,
    @SerializedName("defaultCMSContentSec" )  val defaultCMSContentSec : Int?,
    @SerializedName("defaultUserServicesSec") val defaultUserServicesSec : Int?
)
