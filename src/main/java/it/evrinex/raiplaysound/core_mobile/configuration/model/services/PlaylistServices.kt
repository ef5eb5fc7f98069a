/*
 * Holds the playlist service entries that Gson reads from configuration JSON, each a nullable
 * string stored under the key named in its annotation.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

/**
 * Gson matches each field by its SerializedName value, not by the property name, so a property can
 * be renamed, but changing an annotation string stops that key from being read.
 */
data class PlaylistServices(
    @SerializedName("deleteAll") val deleteAll: String?,
    @SerializedName("deleteByUname") val deleteByUname: String?,
    @SerializedName("deleteItem") val deleteItem: String?,
    @SerializedName("deleteItems") val deleteItems: String?,
    @SerializedName("deleteSelection") val deleteSelection: String?,
    @SerializedName("getAll") val getAll: String?,
    @SerializedName("getByUname") val getByUname: String?,
    @SerializedName("getItemsByUname") val getItemsByUname: String?,
    @SerializedName("insert") val insert: String?,
    @SerializedName("insertItem") val insertItem: String?,
    @SerializedName("reorder") val reorder: String?,
    @SerializedName("update") val update: String?
)
