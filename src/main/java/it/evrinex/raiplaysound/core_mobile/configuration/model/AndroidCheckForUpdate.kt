/*
 * Holds the update check that Gson reads from snake_case JSON keys: an active flag, a
 * forced-update flag, a message, a store URL and a target version.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model

import com.google.gson.annotations.SerializedName

data class AndroidCheckForUpdate (
    @SerializedName("active"          ) val active        : Boolean? = false,
    @SerializedName("force_update"    ) val forceUpdate   : Boolean? = false,
    @SerializedName("message"         ) val message       : String?,
    @SerializedName("store_url"       ) val storeUrl      : String?,
    @SerializedName("target_version"  ) val targetVersion : String?
)
