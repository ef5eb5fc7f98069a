/*
 * Holds the exact type strings that `when` and `contains` match to pick blocks, items, pages,
 * decorators, user services, menu positions and actions, and groups them into allow-lists for
 * mobile, TV and auto. Every match is an exact, case-sensitive string comparison, so a constant
 * must equal its incoming value character for character. The two list extensions filter any list
 * by a type string that a lambda pulls from each element, against the mobile or TV block list by
 * default. convertBlockTypeInElementType maps a block type to an analytics ElementType and falls
 * back to SLIDER for any type it does not name.
 */
package it.evrinex.raiplaysound.core.utils.constants

import it.evrinex.raiplaysound.analytics.domain.ElementType

object TypeConstants {
    // Block
    const val SHORTCUT_BLOCK = "RaiPlaySound Slider Shortcuts Block"
    /**
     * DIRETTA_BLOCK is accepted on both mobile and TV, while DIRETTA_GRID_BLOCK appears only in
     * tvBlockSupported.
     */
    const val DIRETTA_BLOCK = "RaiPlaySound Diretta Block"
    const val SIDEKICK_BLOCK = "RaiPlaySound Sidekick Block"
    const val SLIDER_AUDIO_BLOCK = "RaiPlaySound Slider Audio Block"
    const val CHART_BLOCK = "RaiPlaySound Slider Chart Block"
    const val SLIDER_POSTER_BLOCK = "RaiPlaySound Slider Locandine Block"
    const val LOCANDINE_BLOCK = "RaiPlaySound Grid Locandine Block"
    const val LOGIN_PROMO_BLOCK = "RaiPlaySound Promo Login Block"
    const val LIVE_BLOCK = "RaiPlaySound Dirette Canale Block"
    const val DIRETTA_GRID_BLOCK = "RaiPlaySound Grid Dirette Canale Block"
    const val GENRE_BLOCK = "RaiPlaySound Grid Generi Block"
    const val GRID_SEARCH_AUDIO_BLOCK = "RaiPlaySound Grid Search Audio Block"
    const val GENRE_SLIDER_BLOCK = "RaiPlaySound Slider Generi Block"
    const val USER_SERVICES_BLOCK = "RaiPlaySound Servizi Utente Block"
    /**
     * These two block types have no "RaiPlaySound" prefix and appear only in tvBlockSupported.
     */
    const val PERSONAL_PLAYLIST_BLOCK = "Personal Playlist Block"
    const val BOOKMARKS_BLOCK = "Bookmarks Block"

    // Item
    const val LIVE_ITEM = "RaiPlaySound Diretta Item"
    const val LINK_ITEM = "RaiPlaySound Link Item"
    const val LANCIO_ITEM = "RaiPlaySound Lancio Item"
    const val PROGRAM_ITEM = "RaiPlaySound Programma Item"
    const val AUDIO_ITEM = "RaiPlaySound Audio Item"
    const val GENRE_ITEM = "RaiPlaySound Genere Item"
    const val PLAYLIST_ITEM = "RaiPlaySound Playlist Item"
    const val AUDIOBOOK_ITEM = "RaiPlaySound Audiolibro Item"
    const val LOGIN_PROMO_ITEM = "RaiPlaySound Promo Login Item"
    const val USERSERVICES_ITEM = "RaiPlaySound Configuratore Fascia Servizi Utente Item"
    const val LOAD_MORE_ITEM = "RaiPlaySound Load More"
    /**
     * BOOKMARK_ITEM and PERSONAL_PLAYLIST_ITEM use bare labels, and only PERSONAL_PLAYLIST_ITEM is
     * in an item list (tvItemTypeSupported).
     */
    const val BOOKMARK_ITEM = "Bookmark"
    const val PERSONAL_PLAYLIST_ITEM = "Playlist Personali"

    // Program Info info
    const val SCHEDULE_PROGRAM_INFO = "RaiPlaySound Schedule Program Info"

    // Page
    const val HOME_PAGE = "RaiPlaySound Home Page"
    const val DIRETTE_PAGE = "RaiPlaySound Dirette Page"
    const val CANALE_PAGE = "RaiPlaySound Canale Page"
    const val GENERE_PAGE = "RaiPlaySound Genere Page"
    const val GENERI_PAGE = "RaiPlaySound Generi Page"
    const val PROGRAMMA_PAGE = "RaiPlaySound Programma Page"
    const val ARCHIVIO_PAGE = "RaiPlaySound Archivio Page"
    const val AZ_PAGE = "RaiPlaySound Elenco AZ Page"
    const val PLAYLIST_PAGE = "RaiPlaySound Playlist Page"
    const val GENERIC_PAGE = "RaiPlaySound Generic Page"
    const val AUDIOLIBRO_PAGE = "RaiPlaySound Audiolibro Page"
    const val PALINSESTO_PAGE = "RaiPlaySound Palinsesto Page"
    /**
     * Virtual page types begin with "Virtual" rather than the shared prefix.
     */
    const val VIRTUAL_PAGE_COOKIE = "Virtual RaiPlaySound Impostazioni Cookie Page"
    const val VIRTUAL_PAGE_PRIVACY = "Virtual RaiPlaySound Impostazioni Privacy Page"
    const val VIRTUAL_PAGE_FAQ = "Virtual RaiPlaySound Impostazioni Faq Page"

    const val VIRTUAL_PAGE_WRITE_ME = "Virtual RaiPlaySound Impostazioni Scrivici Page"
    const val VIRTUAL_PAGE_THEME = "Virtual RaiPlaySound Impostazioni Aspetto Page"

    // Decorator
    const val DIVIDER = "RaiPlaySound Separatore Nav"
    const val LABEL_DIVIDER = "RaiPlaySound Label Nav"
    /**
     * Search types are bare uppercase words, so a lowercase "programma" would match none of them.
     */
    const val SEARCH_PROGRAM_ITEM = "PROGRAMMA"
    const val SEARCH_PLAYLIST_ITEM = "PLAYLIST"
    const val SEARCH_AUDIO_ITEM = "AUDIO"
    const val SEARCH_AUDIOBOOK_ITEM = "AUDIOLIBRO"
    /**
     * Sits with the decorators, yet tvItemTypeSupported accepts it as a TV item type.
     */
    const val MENU_ITEM = "RaiPlaySound Menu Item"

    // User services
    const val KEEP_LISTENING = "keeplistening"
    const val FOLLOWED = "followed"
    const val NO_SERVICE = "no_service"

    // Menu position
    const val TOP = "top"
    const val BOTTOM = "bottom"

    // Actions
    const val ACTIONS_GOTO = "goto"
    const val ACTIONS_PLAY = "play"
    const val ACTIONS_ADD_TO_FOLLOWED = "add_to_followed"
    const val ACTIONS_ADD_TO_PLAYLIST = "add_to_playlist"


    // List
    val SEARCH_PODCAST_LIST_TYPES = listOf(
        TypeConstants.SEARCH_PROGRAM_ITEM,
        TypeConstants.SEARCH_AUDIOBOOK_ITEM,
        TypeConstants.SEARCH_PLAYLIST_ITEM
    )
    /**
     * Default list for mobileCheckBlockSupported, with 11 types; unlike the TV list it has
     * LOGIN_PROMO_BLOCK and lacks DIRETTA_GRID, PERSONAL_PLAYLIST, BOOKMARKS and SHORTCUT.
     */
    val mobileBlockSupported = listOf(
        TypeConstants.SIDEKICK_BLOCK,
        TypeConstants.SLIDER_AUDIO_BLOCK,
        TypeConstants.SLIDER_POSTER_BLOCK,
        TypeConstants.LOGIN_PROMO_BLOCK,
        TypeConstants.LIVE_BLOCK,
        TypeConstants.GENRE_BLOCK,
        TypeConstants.LOCANDINE_BLOCK,
        TypeConstants.DIRETTA_BLOCK,
        TypeConstants.GENRE_SLIDER_BLOCK,
        TypeConstants.USER_SERVICES_BLOCK,
        TypeConstants.CHART_BLOCK
    )

    /**
     * Default list for tvCheckBlockSupported, with 14 types; it has every mobile type except
     * LOGIN_PROMO_BLOCK.
     */
    val tvBlockSupported = listOf(
        TypeConstants.SIDEKICK_BLOCK,
        TypeConstants.SLIDER_AUDIO_BLOCK,
        TypeConstants.SLIDER_POSTER_BLOCK,
        TypeConstants.LIVE_BLOCK,
        TypeConstants.GENRE_BLOCK,
        TypeConstants.LOCANDINE_BLOCK,
        TypeConstants.DIRETTA_BLOCK,
        TypeConstants.DIRETTA_GRID_BLOCK,
        TypeConstants.GENRE_SLIDER_BLOCK,
        TypeConstants.USER_SERVICES_BLOCK,
        TypeConstants.CHART_BLOCK,
        TypeConstants.PERSONAL_PLAYLIST_BLOCK,
        TypeConstants.BOOKMARKS_BLOCK,
        TypeConstants.SHORTCUT_BLOCK
    )

    /**
     * Both entries are also in tvBlockSupported.
     */
    val tvInfoboxBlock = listOf(
        TypeConstants.LIVE_BLOCK,
        TypeConstants.SLIDER_POSTER_BLOCK
    )

    /**
     * All five entries are in both the mobile and the TV block lists.
     */
    val autoBlockSupported = listOf(
        TypeConstants.SLIDER_AUDIO_BLOCK,
        TypeConstants.SLIDER_POSTER_BLOCK,
        TypeConstants.GENRE_BLOCK,
        TypeConstants.LOCANDINE_BLOCK,
        TypeConstants.GENRE_SLIDER_BLOCK
    )

    /**
     * Unlike the TV item list it has LOGIN_PROMO_ITEM and lacks PERSONAL_PLAYLIST_ITEM, LINK_ITEM
     * and MENU_ITEM.
     */
    val mobileItemTypeSupported = listOf(
        TypeConstants.LANCIO_ITEM,
        TypeConstants.LIVE_ITEM,
        TypeConstants.LOGIN_PROMO_ITEM,
        TypeConstants.PROGRAM_ITEM,
        TypeConstants.AUDIO_ITEM,
        TypeConstants.GENRE_ITEM,
        TypeConstants.PLAYLIST_ITEM,
        TypeConstants.AUDIOBOOK_ITEM
    )

    val tvItemTypeSupported = listOf(
        TypeConstants.LANCIO_ITEM,
        TypeConstants.LIVE_ITEM,
        TypeConstants.PROGRAM_ITEM,
        TypeConstants.AUDIO_ITEM,
        TypeConstants.GENRE_ITEM,
        TypeConstants.PLAYLIST_ITEM,
        TypeConstants.AUDIOBOOK_ITEM,
        TypeConstants.PERSONAL_PLAYLIST_ITEM,
        TypeConstants.LINK_ITEM,
        TypeConstants.MENU_ITEM
    )

    /**
     * Holds three item types: audio, playlist and audiobook.
     */
    val programPageSupportedType = listOf(
        TypeConstants.AUDIO_ITEM,
        TypeConstants.PLAYLIST_ITEM,
        TypeConstants.AUDIOBOOK_ITEM
    )

    /**
     * Same as the program page list plus LIVE_ITEM and PROGRAM_ITEM.
     */
    val sidekickSubTypeSupported = listOf(
        TypeConstants.LIVE_ITEM,
        TypeConstants.PROGRAM_ITEM,
        TypeConstants.AUDIO_ITEM,
        TypeConstants.PLAYLIST_ITEM,
        TypeConstants.AUDIOBOOK_ITEM
    )

    val userServicesSupported = listOf(
        KEEP_LISTENING,
        FOLLOWED,
        NO_SERVICE
    )

    /**
     * Plain list of all four search types, ordered program, playlist, audio, audiobook.
     */
    val itemSearchTypeMap = listOf(
        TypeConstants.SEARCH_PROGRAM_ITEM,
        TypeConstants.SEARCH_PLAYLIST_ITEM,
        TypeConstants.SEARCH_AUDIO_ITEM,
        TypeConstants.SEARCH_AUDIOBOOK_ITEM
    )

    /**
     * Same three entries as screensaverTypeSupported.
     */
    val autoTypeGridLayout = listOf(
        TypeConstants.PROGRAM_ITEM,
        TypeConstants.AUDIOBOOK_ITEM,
        TypeConstants.PLAYLIST_ITEM
    )

    val screensaverTypeSupported = listOf(
        TypeConstants.PROGRAM_ITEM,
        TypeConstants.AUDIOBOOK_ITEM,
        TypeConstants.PLAYLIST_ITEM
    )

    val menuPositionSupported = listOf(TOP, BOTTOM)

    val tvActionsSupported = listOf(ACTIONS_GOTO, ACTIONS_PLAY, ACTIONS_ADD_TO_FOLLOWED)
    /**
     * Same as tvActionsSupported plus ACTIONS_ADD_TO_PLAYLIST.
     */
    val mobileActionsSupported = listOf(ACTIONS_GOTO, ACTIONS_PLAY, ACTIONS_ADD_TO_FOLLOWED, ACTIONS_ADD_TO_PLAYLIST)


    /**
     * Matches the block type against the named cases; for example GENRE_BLOCK gives GRID,
     * SHORTCUT_BLOCK gives NO_TRACK, and DIRETTA_BLOCK gives LIVE.
     */
    fun convertBlockTypeInElementType(type: String): ElementType {
        return when (type) {
            TypeConstants.SIDEKICK_BLOCK -> ElementType.SIDEKICK
            TypeConstants.SHORTCUT_BLOCK -> ElementType.NO_TRACK
            TypeConstants.LOGIN_PROMO_BLOCK -> ElementType.PROMO_LOGIN
            // GENRE_SLIDER, SLIDER_POSTER and SLIDER_AUDIO all map to SLIDER, the same value the
            // else branch returns.
            TypeConstants.GENRE_SLIDER_BLOCK -> ElementType.SLIDER
            TypeConstants.SLIDER_POSTER_BLOCK -> ElementType.SLIDER
            TypeConstants.DIRETTA_BLOCK -> ElementType.LIVE
            TypeConstants.SLIDER_AUDIO_BLOCK -> ElementType.SLIDER
            TypeConstants.GENRE_BLOCK -> ElementType.GRID
            TypeConstants.LOCANDINE_BLOCK -> ElementType.GRID
            else -> {
                // Any unnamed type falls here, including LIVE_BLOCK, CHART_BLOCK,
                // USER_SERVICES_BLOCK and an empty or unknown string, so the function never
                // throws.
                ElementType.SLIDER
            }
        }
    }

    // extension

    fun <T> List<T>.mobileCheckBlockSupported(
        blockList: List<String> = TypeConstants.mobileBlockSupported,
        predicate: (T) -> String
    ): List<T> {
        // filter builds a new list that keeps the original order and any duplicates, and calls
        // predicate once per element; an empty list gives an empty list. For example, blocks typed
        // [SIDEKICK_BLOCK, BOOKMARKS_BLOCK] reduce to the SIDEKICK one here.
        return filter {
            blockList.contains(predicate(it))
        }
    }

    /**
     * Because these extensions are members of the object, callers must have TypeConstants in scope
     * or import the member. Any list can be passed as blockList to filter against other
     * allow-lists.
     */
    fun <T> List<T>.tvCheckBlockSupported(
        blockList: List<String> = TypeConstants.tvBlockSupported,
        predicate: (T) -> String
    ): List<T> {
        // With the TV default, the example [SIDEKICK_BLOCK, BOOKMARKS_BLOCK] keeps both elements.
        return filter {
            blockList.contains(predicate(it))
        }
    }
}
