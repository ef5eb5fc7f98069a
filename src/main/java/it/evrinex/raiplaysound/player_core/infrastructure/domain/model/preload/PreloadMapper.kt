/*
 * Builds a PreloadInfo from a Bundle's PRELOAD_* keys. A key that is missing or maps to null falls
 * back to a default, so no field is ever null.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.model.preload

import android.os.Bundle

object PreloadMapper {
    fun transform(bundle: Bundle) =
        PreloadInfo(
            title = bundle.getString("PRELOAD_TITLE", ""),
            subtitle = bundle.getString("PRELOAD_SUBTITLE", ""),
            intervalTime = bundle.getString("PRELOAD_TIME", ""),
            image = bundle.getString("PRELOAD_IMAGE", ""),
            preloadEnd = bundle.getBoolean("PRELOAD_END", true)
        )
}
