/*
 * Maps a string resource id, used here as a tab key in the personal podcast section, to the
 * fragment for that tab, creating a new fragment on each call.
 */
package it.evrinex.raiplaysound.catalog_mobile.utils.constants

import androidx.fragment.app.Fragment
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.bookmarks.PodcastBookmarksFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download.PodcastDownloadFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.follower.PodcastFollowerFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.history.PodcastHistoryFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist.PodcastPlaylistFragment

object PodcastPageConstants {

    fun getPageFragment(
        key: Int
    ): Fragment {
        // Keys are compared as resource ids, not as text; the bookmarks tab and any id not listed
        // here get PodcastBookmarksFragment.
        return when (key) {
            R.string.history_label -> PodcastHistoryFragment.newInstance()
            R.string.follow_label -> PodcastFollowerFragment.newInstance()
            R.string.playlist_label -> PodcastPlaylistFragment.newInstance()
            R.string.download_label -> PodcastDownloadFragment.newInstance()
            else -> PodcastBookmarksFragment.newInstance()
        }
    }

}
