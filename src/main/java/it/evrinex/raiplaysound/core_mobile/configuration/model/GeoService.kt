package it.evrinex.raiplaysound.core_mobile.configuration.model

import com.google.gson.annotations.SerializedName

/**
 * Fields used to configure geo services.
 * */
data class GeoService (

    @SerializedName("active"          ) val active          : Boolean?,
    @SerializedName("checkLiveRights" ) val checkLiveRights : Boolean?,
    @SerializedName("localize"        ) val localize        : String?,
    @SerializedName("message"         ) val message         : String?,
    @SerializedName("popupMessage"    ) val popupMessage    : String?,
    @SerializedName("subject"         ) val subject         : String?,
    @SerializedName("to"              ) val to              : String?,
    @SerializedName("body"            ) val body            : String?

)
