/*
 * Builds NavDirections for the two navigation actions that leave the channel fragment. The action
 * to current streaming carries only its action id. The action to channel info also puts the given
 * url into a Bundle under the key "url". The private constructor leaves the companion functions as
 * the only way to use the class.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import it.evrinex.raiplaysound.catalog_mobile.R

class AllChannelsFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same url are equal.
   */
  private data class ActionChannelFragmentToChannelInfoPageFragment(val url: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_channelFragment_to_channelInfoPageFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  companion object {
    public fun actionChannelFragmentToCurrentStreamingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_channelFragment_to_currentStreamingFragment)


    public fun actionChannelFragmentToChannelInfoPageFragment(url: String): NavDirections =
        ActionChannelFragmentToChannelInfoPageFragment(url)
  }
}
