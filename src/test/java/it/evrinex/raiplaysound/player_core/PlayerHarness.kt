package it.evrinex.raiplaysound.player_core

import android.media.MediaFormat
import android.os.Bundle
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.player_core.media.service.exoplayer.ExoPlayerPlaybackService
import it.evrinex.raiplaysound.player_core.media.service_connection.MediaPlaybackServiceConnection
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * Test helper (not app code): the playback service as Android runs it for the app under Robolectric.
 * AppStart creates the service when the app binds it (MediaPlaybackServiceConnection's media browser).
 * Robolectric has no audio decoders, so the one ExoPlayer looks for (audio/mpeg) is registered with
 * Robolectric's own MediaCodec shadow as a pass-through codec; ExoPlayer's default renderers and audio
 * sink are used unchanged.
 */
object PlayerHarness {

    fun addDecoders() = addDecoder("audio/mpeg")

    val service: ExoPlayerPlaybackService get() = AppStart.services[ExoPlayerPlaybackService::class.java]!!.get() as ExoPlayerPlaybackService

    val connection: MediaPlaybackServiceConnection get() = GlobalContext.get().get()

    /** Sends a session command as the app's view model does, once the browser is connected. */
    fun command(command: String, vararg extras: Pair<String, Any>) {
        AppStart.idleUntil { connection.isConnected.value == true }
        val bundle = Bundle()
        extras.forEach { (k, v) -> if (v is Int) bundle.putInt(k, v) else if (v is Boolean) bundle.putBoolean(k, v) else bundle.putString(k, v.toString()) }
        connection.sendCustomCommand(command, bundle)
    }

    private fun addDecoder(mime: String) {
        val name = "passthrough.$mime"
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(false).build())
                .build()
        )
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output ->
            val limit = input.limit()
            input.limit(minOf(limit, input.position() + output.remaining()))
            output.put(input)
            input.limit(limit)
        })
    }
}
