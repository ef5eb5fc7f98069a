package it.evrinex.raiplaysound.player_core

import it.evrinex.raiplaysound.StandIn
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test host stand-in (not app code): the backend stand-in speaks plain HTTP only, so the https that
 * the app puts on its media addresses (checkHttps: the media resolver, the stream, the download) is
 * left off the stand-in's own address; any other address gets it as in the app. Tests using it take
 * it as a shadow, with its package instrumented.
 */
@Implements(className = "it.evrinex.raiplaysound.core.utils.ext.CommonExtensionsKt")
class PlainHttpStandIn {
    companion object {
        const val PACKAGE = "it.evrinex.raiplaysound.core.utils.ext"

        @Implementation
        @JvmStatic
        fun checkHttps(url: String): String =
            if (url.startsWith(StandIn.backend.base()) || url.contains("https://")) url else url.replace("http://", "https://")
    }
}
