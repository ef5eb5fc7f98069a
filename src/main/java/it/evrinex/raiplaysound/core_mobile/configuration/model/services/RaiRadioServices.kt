/*
 * Holds a block of configuration strings that Gson reads from JSON, one nullable String property
 * per key. Each @SerializedName repeats its property name exactly, so JSON keys and Kotlin names
 * match one to one, including the all-lowercase "userinit". The class has no logic of its own:
 * callers read the properties directly and must handle null for any of them.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection. The class has no no-argument constructor, so Gson creates
 * the instance without running the Kotlin constructor and skips its null checks. Any key that is
 * absent from the JSON, or given as null, therefore leaves its property null. Declaring every
 * property as String? keeps the Kotlin type consistent with that. Being a data class, it gets
 * equals, hashCode, toString and copy built over every property.
 */
data class RaiRadioServices(
    @SerializedName("deleteChannel")
    val deleteChannel: String?,
    @SerializedName("deleteChannels")
    val deleteChannels: String?,
    @SerializedName("deletePlaylist")
    val deletePlaylist: String?,
    @SerializedName("deletePlaylistItem")
    val deletePlaylistItem: String?,
    @SerializedName("deletePlaylists")
    val deletePlaylists: String?,
    @SerializedName("deleteSalvati")
    val deleteSalvati: String?,
    @SerializedName("deleteSalvato")
    val deleteSalvato: String?,
    @SerializedName("deleteSeek")
    val deleteSeek: String?,
    @SerializedName("deleteSeeks")
    val deleteSeeks: String?,
    @SerializedName("deleteSeguiti")
    val deleteSeguiti: String?,
    @SerializedName("deleteSeguito")
    val deleteSeguito: String?,
    @SerializedName("domainApiKey")
    val domainApiKey: String?,
    @SerializedName("getChannel")
    val getChannel: String?,
    @SerializedName("getChannels")
    val getChannels: String?,
    @SerializedName("getLastChannel")
    val getLastChannel: String?,
    @SerializedName("getLastSeek")
    val getLastSeek: String?,
    @SerializedName("getNotificationList")
    val getNotificationList: String?,
    @SerializedName("getPlaylist")
    val getPlaylist: String?,
    @SerializedName("getPlaylists")
    val getPlaylists: String?,
    @SerializedName("getSalvati")
    val getSalvati: String?,
    @SerializedName("getSalvato")
    val getSalvato: String?,
    @SerializedName("getSeekPlaylist")
    val getSeekPlaylist: String?,
    @SerializedName("getSeeks")
    val getSeeks: String?,
    @SerializedName("getSeguiti")
    val getSeguiti: String?,
    @SerializedName("getSeguito")
    val getSeguito: String?,
    @SerializedName("postChannels")
    val postChannels: String?,
    @SerializedName("postLastChannel")
    val postLastChannel: String?,
    @SerializedName("postNotificationInit")
    val postNotificationInit: String?,
    @SerializedName("postNotificationStatus")
    val postNotificationStatus: String?,
    @SerializedName("postPlaylist")
    val postPlaylist: String?,
    @SerializedName("postPlaylistItem")
    val postPlaylistItem: String?,
    @SerializedName("postSalvati")
    val postSalvati: String?,
    @SerializedName("postSeek")
    val postSeek: String?,
    @SerializedName("postSeekPlaylist")
    val postSeekPlaylist: String?,
    @SerializedName("postSeguiti")
    val postSeguiti: String?,
    @SerializedName("putPlaylist")
    val putPlaylist: String?,
    @SerializedName("putPlaylistItem")
    val putPlaylistItem: String?,
    @SerializedName("servicesBase")
    val servicesBase: String?,
    @SerializedName("userHome")
    val userHome: String?,
    @SerializedName("userinit")
    val userinit: String?
)
