/*
 * Navigation action names: feature suffixes are appended to BASE_PACKAGE, while OPEN_APP is
 * already a full string, and two plain deep-link key strings.
 */
package it.evrinex.raiplaysound.core.utils.constants

object NavigationConstants {
    const val BASE_PACKAGE = "it.evrinex.raiplaysound"
    /**
     * Each suffix starts with a dot, so BASE_PACKAGE + FEATURE_CATALOG gives
     * "it.evrinex.raiplaysound.features.catalog_mobile.open".
     */
    const val FEATURE_LOGIN_TV = ".features.login_tv.open"
    const val FEATURE_CATALOG = ".features.catalog_mobile.open"
    const val FEATURE_CATALOG_OFFLINE = ".features.catalog_mobile_offline.open"
    const val FEATURE_PLAYER = ".features.player.player_mobile.open"
    const val FEATURE_SCREEN_SAVER = ".features.catalog_tv.screensaver.open"
    /**
     * Unlike the other suffixes, this one ends in .open.detail rather than .open.
     */
    const val OPEN_DETAIL = ".features.catalog_tv.open.detail"
    const val FEATURE_USER_LIST = ".features.user_list.open"

    const val DEEP_LINK_KEY = "deep_link"
    const val DEEP_LINK_PARAMS_KEY = "deep_link_params"

    /**
     * This is a full action string, not a suffix, so do not prefix it with BASE_PACKAGE.
     */
    const val OPEN_APP = "it.evrinex.raiplaysound.OPEN"
}
