/*
 * Keeps the type strings for program, playlist and audiobook items, the ordered list of program
 * tab keys, and the choice of fragment for a program tab. getPageFragment takes an integer key
 * rather than one of these strings.
 */
package it.evrinex.raiplaysound.catalog_mobile.utils.constants

import androidx.fragment.app.Fragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.AudioItemListFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.AudioListFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.PlaylistItemListFragment

object ProgramPageConstants {

  const val RAI_PROGRAM_TYPE = "RaiPlaySound Programma Item"
  const val RAI_PLAYLIST_TYPE = "RaiPlaySound Playlist Item"
  const val RAI_AUDIOBOOK_TYPE = "RaiPlaySound Audiolibro Item"
  private const val EPISODE_PAGE = "episodi"
  private const val CLIP_PAGE = "clip"
  private const val EXTRA_PAGE = "extra"
  private const val PLAYLIST_SET_PAGE = "playlist"
  private const val PLAYLIST_AUDIO_PAGE = "playlist singola"
  private const val AUDIOBOOK_SET_PAGE = "audiolibro"
  private const val AUDIOBOOK_AUDIO_PAGE = "audiolibro singolo"

  val programMenuElementsMap = listOf(
    EPISODE_PAGE,
    CLIP_PAGE,
    EXTRA_PAGE,
    PLAYLIST_SET_PAGE,
    PLAYLIST_AUDIO_PAGE,
    AUDIOBOOK_SET_PAGE,
    AUDIOBOOK_AUDIO_PAGE
  )


  fun getPageFragment(
    key: Int,
    id: String,
    url: String,
    set: String?,
    tabLabel: String,
    listener: AudioListFragment.OnAudioListFragmentTabListener? = null,
  ): Fragment {
    // Only a key equal to one of these two fixed values gets PlaylistItemListFragment, which takes
    // no set or listener; every other key gets AudioItemListFragment with all arguments.
    return when (key) {
      1879474642, 1561034092 ->
        PlaylistItemListFragment.newInstance(id, url, tabLabel)
      else ->
        AudioItemListFragment.newInstance(id, url, set, tabLabel, listener)
    }
  }

}
