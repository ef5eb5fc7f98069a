/*
 * Builds the Cast configuration that the Cast framework asks for through OptionsProvider. It pairs
 * the receiver application ID from resources with launch and media options and adds no extra
 * session providers.
 */
package it.evrinex.raiplaysound.services.cast

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import it.evrinex.raiplaysound.services.R

/**
 * RaiCastOptionsProvider
 *
 * Supplies the Cast framework configuration to
 * [com.google.android.gms.cast.framework.CastContext].
 */
class RaiCastOptionsProvider : OptionsProvider {
    /**
     * @return [CastOptions] the Cast framework configuration instance
     */
    override fun getCastOptions(context: Context): CastOptions {
        // The framework's own media session and media notification are both turned off, so the
        // Cast framework builds neither for cast playback.
        val mediaOptions = CastMediaOptions.Builder()
            .setMediaSessionEnabled(false)
            .setNotificationOptions(null)
            .build()

        // Lets a session launch on receivers that run Android, not only on Cast web receivers.
        val launchOptions = LaunchOptions.Builder()
            .setAndroidReceiverCompatible(true)
            .build()

        // The receiver ID is read from a string resource on each call, and ending the session also
        // stops the receiver app instead of leaving it running on the device.
        return CastOptions.Builder()
            .setLaunchOptions(launchOptions)
            .setReceiverApplicationId(context.resources.getString(R.string.chromecast_app_id))
            .setCastMediaOptions(mediaOptions)
            .setStopReceiverApplicationWhenEndingSession(true)
            .build()
    }

    /**
     * Null means no session providers beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
