/*
 * Declares how callers get ApiUrl descriptors for user-data services: seeks, saved elastic
 * searches, suggestions, favorites, play items, keep-watching, analytics calls and TV pairing.
 * Methods with a parameter build the URL for that given id, keyword, ua or content id. The other
 * methods take no arguments, and the interface keeps no state.
 */
package it.evrinex.login.utils

import it.evrinex.login.domain.model.ApiUrl

interface UserServicesHelper {
    fun deleteSeekUrl(id: String): ApiUrl.UserApiUrl
    fun addSeekUrl(): ApiUrl.UserApiUrl
    fun getMySeeksUrl(): ApiUrl.UserApiUrl
    fun getSeekById(id: String): ApiUrl.UserApiUrl
    fun getSeeksByProgramUrl(id: String): ApiUrl.UserApiUrl

    fun getMyElasticSearchUrl(): ApiUrl.UserApiUrl
    fun deleteMyElasticSearchUrl(kw: String): ApiUrl.UserApiUrl
    fun postElasticSearchUrl(): ApiUrl.UserApiUrl

    fun postElasticSuggestionUrl(): ApiUrl.UserApiUrl

    fun getFavoritesUrl(): ApiUrl.UserApiUrl
    fun addFavoriteUrl(): ApiUrl.UserApiUrl
    fun deleteFavoriteUrl(id: String): ApiUrl.UserApiUrl

    fun isFavoriteUrl(id: String): ApiUrl.UserApiUrl

    fun getPlayItemUrl(): ApiUrl.UserApiUrl

    fun getKeepWatchingUrl(): ApiUrl.UserApiUrl

    fun postTASeriesThinkAnalytics(ua: String): ApiUrl.UserApiUrl
    fun postTAVODThinkAnalytics(ua: String): ApiUrl.UserApiUrl
    fun getTARelatedProgramsThinkAnalytics(contentId: String): ApiUrl.UserApiUrl
    fun getTAHeroThinkAnalytics(): ApiUrl.UserApiUrl

    /**
     * TV pairing-code sending, TV unpairing and profile editing use the keyed UserApiWithKeyUrl
     * variant, while the other methods return plain UserApiUrl.
     */
    fun sendTvPairingCodeUrl(): ApiUrl.UserApiWithKeyUrl
    fun getTvPaired(): ApiUrl.UserApiUrl
    fun unpairingTvUrl(): ApiUrl.UserApiWithKeyUrl
    fun getEditProfileUrl(): ApiUrl.UserApiWithKeyUrl
    fun postTrackThinkAnalytics(): ApiUrl.UserApiUrl
    /**
     * This is the only member that returns GenericApiUrl rather than a user-API variant.
     */
    fun getBaseUrlInfos(): ApiUrl.GenericApiUrl

}
