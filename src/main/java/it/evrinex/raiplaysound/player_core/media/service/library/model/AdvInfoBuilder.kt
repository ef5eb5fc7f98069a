package it.evrinex.raiplaysound.player_core.media.service.library.model

import android.content.Context
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp

/**
 * Holds the ad inputs shared by all URL builders; a null contextDfp defers to the item's own Dfp.
 */
data class AdvInfoBuilder(
    val contextDfp: Dfp?,
    val optin: Boolean,
    val tcString: String,
    val aaid: String,
    val storeUrl: String,
    val context: Context,
    val versionName: String,
    val mediaPathId: String,
)
