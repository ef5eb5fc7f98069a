/*
 * Gathers the configuration's service sections, which Gson fills from one JSON object: top-level
 * strings such as domainApiKey, plus one nested services object for each feature key such as
 * playlist or lastPlayed.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

/**
 * Only domainApiKey, episode, servicesBase, push and searchServices are declared nullable;
 * searchServices is read from the key "search", not from its property name.
 */
data class RaiSoundServices(
    @SerializedName("domainApiKey") val domainApiKey: String?,
    @SerializedName("episode") val episode: EpisodeServices?,
    @SerializedName("servicesBase") val servicesBase: String?,
    @SerializedName("seeks")val seeks: SeeksServices,
    @SerializedName("playlist")val playlist: PlaylistServices,
    @SerializedName("searchHistory")val searchHistory: SearchHistoryServices,
    @SerializedName("followed")val followed: FollowedServices,
    @SerializedName("push")val push: PushServices?,
    @SerializedName("bookmarks")val bookmarks: BookmarksServices,
    @SerializedName("lastPlayed")val lastPlayed: LastPlayedServices,
    @SerializedName("search") val searchServices: SearchServices?
)
