/*
 * Holds three ad flags for media. The private constructor forces creation through the companion
 * builders, which return null when their input is missing.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info.PodcastInfoResponse

/*
    Params that are used to determine if we need to show ads during media
 */
class ContentAdvParams private constructor(
    val adv: Boolean?,
    val noRoll: Boolean?,
    val noFloorAd: Boolean?
) 
{
    companion object {
        /**
         * Copies the flags from a podcast info response, or gives null for a null response.
         */
        fun builder(podcastInfoResponse: PodcastInfoResponse?): ContentAdvParams? {
            return if (podcastInfoResponse != null) {
                ContentAdvParams(
                    podcastInfoResponse.adv,
                    podcastInfoResponse.noRoll,
                    podcastInfoResponse.noFloorAd
                )
            } else null
        }
        /**
         * Only adv decides nullness: builder(null, true, false) returns null.
         */
        fun builder(adv: Boolean?, noRoll: Boolean?, noFloorAd: Boolean?): ContentAdvParams? {
            return adv?.let {
                ContentAdvParams(adv = adv, noRoll = noRoll, noFloorAd = noFloorAd)
            }
        }
    }
}
