/*
 * Gson-mapped value holding the followed-item entries of a configuration payload: ten nullable
 * strings, each bound to the JSON key of the same name.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

/**
 * No property has a default value, so Gson leaves the property for any missing key as null.
 */
data class FollowedServices (
    @SerializedName("deleteAll")
    val deleteAll: String?,
    @SerializedName("deleteByUname")
    val deleteByUname: String?,
    @SerializedName("getAll")
    val getAll: String?,
    @SerializedName("getByUname")
    val getByUname: String?,
    @SerializedName("getLast")
    val getLast: String?,
    @SerializedName("insert")
    val insert: String?,
    @SerializedName("insertSingle")
    val insertSingle: String?,
    @SerializedName("deleteSelection")
    val deleteSelection: String?,
    @SerializedName("subscribe")
    val subscribe: String?,
    @SerializedName("unsubscribe")
    val unsubscribe: String?

)
