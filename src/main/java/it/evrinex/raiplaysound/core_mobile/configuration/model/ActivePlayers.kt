package it.evrinex.raiplaysound.core_mobile.configuration.model

import com.google.gson.annotations.SerializedName

/**
 * Fields used to define the active player for Android.
 * */
data class ActivePlayers (

    @SerializedName("android"  ) val android : String?

)
