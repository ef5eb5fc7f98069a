/*
 * Bundles an optional Dfp, a store URL, an Android Context, a version name and an optional
 * CommonConfiguration into one value.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model

import android.content.Context
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration

data class PartialAdvInfoBuilder(
    val contextDfp: Dfp?,
    val storeUrl: String,
    val context: Context,
    val versionName: String,
    val commonConfiguration: CommonConfiguration?
)
