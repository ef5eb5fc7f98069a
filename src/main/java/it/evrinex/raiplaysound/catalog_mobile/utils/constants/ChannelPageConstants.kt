/*
 * Collects the string keys used by the channel section and turns a channel tab key into the
 * fragment that shows it. The two lists hold the channel tab keys and the channels menu entries in
 * a fixed order, and getPageFragment matches the same tab keys held in channelPageTypeMap.
 */
package it.evrinex.raiplaysound.catalog_mobile.utils.constants

import androidx.fragment.app.Fragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.ChannelHighlightsFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.ChannelPageFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.ChannelPodcastFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.ChannelScheduleFragment

object ChannelPageConstants {

  const val CHANNELS_PAGE = "RaiPlaySound Canale Page"
  const val LIVES_PAGE = "RaiPlaySound Dirette Page"
  const val EVENT_NOTIFICATION_CHANNEL_NAME = "Eventi Futuri"
  const val EVENT_NOTIFICATION_CHANNEL_DESC = "Eventi Futuri"
  private const val CHANNEL_HIGHLIGHTS_PAGE = "inprimopiano"
  private const val CHANNEL_PODCAST_PAGE = "podcast"
  private const val CHANNEL_SCHEDULE_PAGE = "palinsesto"

  /**
   * A list holding the three private tab keys in this order; getPageFragment compares against
   * these same keys.
   */
  val channelPageTypeMap = listOf(
    CHANNEL_HIGHLIGHTS_PAGE,
    CHANNEL_PODCAST_PAGE,
    CHANNEL_SCHEDULE_PAGE
  )
  val channelsMenuElementsMap = listOf(LIVES_PAGE, CHANNELS_PAGE)

  fun getPageFragment(
    key: String,
    url: String,
    listener: ChannelPageFragment.OnChannelInfoPageFragmentListener?,
    showTabLayout: (Boolean) -> Unit
  ): Fragment {
    // Only the schedule tab gets the listener and the showTabLayout callback; the highlights key
    // and any unknown key both fall through to ChannelHighlightsFragment.
    return when (key) {
      CHANNEL_SCHEDULE_PAGE -> ChannelScheduleFragment.newInstance(url, listener, showTabLayout)
      CHANNEL_PODCAST_PAGE -> ChannelPodcastFragment.newInstance(url)
      else -> ChannelHighlightsFragment.newInstance(url)
    }
  }

}
