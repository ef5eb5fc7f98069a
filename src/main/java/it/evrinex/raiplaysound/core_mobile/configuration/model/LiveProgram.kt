package it.evrinex.raiplaysound.core_mobile.configuration.model

import com.google.gson.annotations.SerializedName

/**
 * Fields used to configure live program.
 * */
data class LiveProgram (
    @SerializedName("maxDurationMS" ) val maxDurationMS : Long?,
)
