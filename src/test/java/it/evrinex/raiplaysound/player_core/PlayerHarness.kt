package it.evrinex.raiplaysound.player_core

import android.content.ComponentName
import android.content.Intent
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Bundle
import android.os.Process
import androidx.media.MediaBrowserServiceCompat
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.player_core.media.service.exoplayer.ExoPlayerPlaybackService
import it.evrinex.raiplaysound.player_core.media.service_connection.MediaPlaybackServiceConnection
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * Test helper (not app code): the playback service as Android runs it for the app under Robolectric.
 * Robolectric has no audio decoders, so the one ExoPlayer looks for (audio/mpeg) is registered with
 * Robolectric's own MediaCodec shadow as a pass-through codec; ExoPlayer's default renderers and audio
 * sink are used unchanged. The service is created and its binder handed to the bind that
 * MediaPlaybackServiceConnection makes, so the app reaches it through the media browser as on a device.
 */
object PlayerHarness {

    lateinit var service: ServiceController<ExoPlayerPlaybackService>

    fun start() {
        val app = RuntimeEnvironment.getApplication()
        addDecoder("audio/mpeg")
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        service = Robolectric.buildService(ExoPlayerPlaybackService::class.java).create()
        val binder = service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ExoPlayerPlaybackService::class.java), binder)
    }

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
