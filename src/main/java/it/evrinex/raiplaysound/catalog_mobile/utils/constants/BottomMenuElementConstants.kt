package it.evrinex.raiplaysound.catalog_mobile.utils.constants

import it.evrinex.raiplaysound.catalog_mobile.R

object BottomMenuElementConstants {

    const val HOME_KEY = "Homepage"
    const val PODCAST_KEY = "Podcast"
    const val CHANNEL_KEY = "Canali"
    const val SEARCH_KEY = "Ricerca"
    const val OTHER_KEY = "Altro"
    const val ERROR_KEY = "Error"


    /**
     * Returns the placeholder drawable for the given menu key.
     * */
    fun getPlaceHolder(key: String): Int {
        // Unknown keys, including ERROR_KEY, fall back to the same icon as OTHER_KEY, so a valid
        // drawable id is always returned.
        return when (key) {
            HOME_KEY -> R.drawable.ic_home
            SEARCH_KEY -> R.drawable.ic_search
            PODCAST_KEY -> R.drawable.ic_podcast
            CHANNEL_KEY -> R.drawable.ic_channel
            OTHER_KEY -> R.drawable.ic_other
            else -> R.drawable.ic_other
        }
    }

    /**
     * Returns the tab id (a key of CatalogActivity's graph map) for the given menu key; any other key
     * gets its hash, which has no graph.
     */
    fun getMenuId(key: String): Int = when (key) {
        HOME_KEY -> R.id.menu_home
        SEARCH_KEY -> R.id.menu_search
        PODCAST_KEY -> R.id.menu_podcast
        CHANNEL_KEY -> R.id.menu_channel
        OTHER_KEY -> R.id.menu_other
        ERROR_KEY -> R.id.error_section
        else -> key.hashCode()
    }

}
