/*
 * Placeholder tokens, each a parameter name wrapped in square brackets, such as CHANNEL_ID holding
 * "[channelId]", so any match must include the brackets exactly.
 */
package it.evrinex.raiplaysound.core.utils.constants

object ApiParameterConstants {
    const val UNAME = "[uname]"
    const val PARENT_UNAME = "[parentUname]"
    const val ITEM_UNAME = "[itemUname]"
    const val AUDIO_UNAME = "[audioUname]"
    const val CHANNEL_ID = "[channelId]"
    const val PLAYLIST_UNAME = "[playlistUname]"
    const val DAY = "[day]"
    const val BOOKMARK_ID = "[bookmarkId]"
    const val CONTENT_ID = "[contentId]"
    const val PATH_PAGE = "[pathPage]"
}
