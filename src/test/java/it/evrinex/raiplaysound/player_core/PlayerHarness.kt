package it.evrinex.raiplaysound.player_core

import android.content.ComponentName
import android.content.Intent
import android.media.MediaFormat
import android.os.Bundle
import android.os.Process
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.android.exoplayer2.offline.DownloadService
import it.evrinex.download.RaiDownloadService
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.media.MediaBrowserServiceCompat
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.catalog_mobile.ui.BaseCatalogActivity
import it.evrinex.raiplaysound.catalog_mobile.ui.CatalogActivity
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.player_core.media.service.exoplayer.ExoPlayerPlaybackService
import it.evrinex.raiplaysound.player_core.media.service_connection.MediaPlaybackServiceConnection
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * Test helper (not app code): the playback service as Android runs it for the app under Robolectric.
 * The service is created and its binder handed to the bind that MediaPlaybackServiceConnection makes,
 * so the app reaches it through the media browser as on a device; MediaSessionHost joins its session
 * to the app's controllers.
 * Robolectric has no audio decoders, so the one ExoPlayer looks for (audio/mpeg) is registered with
 * Robolectric's own MediaCodec shadow as a pass-through codec; ExoPlayer's default renderers and audio
 * sink are used unchanged.
 * Test classes using [catalog] take `@Config(shadows = [MediaSessionHost.RealMediaController::class,
 * PlainHttpStandIn::class], instrumentedPackages = [PlainHttpStandIn.PACKAGE])`.
 */
object PlayerHarness {

    lateinit var service: ServiceController<ExoPlayerPlaybackService>

    /**
     * The system properties that point the app at the stand-in (see StandIn) are the JVM's, but each
     * Robolectric sandbox has its own StandIn, and the tests using [catalog] run in a sandbox of their
     * own (PlainHttpStandIn's instrumentation). Before such a test class they point at this sandbox's
     * stand-in ([standIn]); after it they are put back as they were ([restoreStandIn]).
     */
    private val standInProperties = listOf("config.url", "ralralio.url", "webtrekk.trackDomain", "nielsen.url")
    private var ours: Map<String, String?>? = null
    private var theirs = mapOf<String, String?>()

    fun standIn() {
        theirs = standInProperties.associateWith { System.getProperty(it) }
        StandIn.backend
        ours = ours ?: standInProperties.associateWith { System.getProperty(it) }
        setProperties(ours!!)
    }

    fun restoreStandIn() = setProperties(theirs)

    private fun setProperties(values: Map<String, String?>) =
        values.forEach { (k, v) -> if (v == null) System.clearProperty(k) else System.setProperty(k, v) }

    /** The playback service, made and handed to the bind that MediaPlaybackServiceConnection makes. */
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        addDecoder("audio/mpeg")
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        service = Robolectric.buildService(ExoPlayerPlaybackService::class.java).create()
        running = service
        val binder = service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ExoPlayerPlaybackService::class.java), binder)
    }

    private var running: ServiceController<ExoPlayerPlaybackService>? = null

    /** Ends the service made by [start] (its player stops asking the stand-in for media), as Android does when the app goes. */
    fun stop() {
        running?.destroy()
        running = null
    }

    /** The device's network up and validated, as the download manager requires. */
    fun networkUp() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
    }

    /** The download service as Android runs it: made at its first start, then given each start. */
    var downloads: ServiceController<RaiDownloadService>? = null
        private set

    fun runDownloads() = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
        .filter { it.component?.className == RaiDownloadService::class.java.name }.forEach {
            downloads = (downloads ?: Robolectric.buildService(RaiDownloadService::class.java, it).create()).also { controller -> controller.withIntent(it).startCommand(0, 1) }
        }

    /** Ends the download service. ExoPlayer's DownloadService keeps its download manager in a static, per service class: cleared, the next test's service takes that test's own. */
    fun stopDownloads() {
        downloads?.destroy()
        downloads = null
        DownloadService.clearDownloadManagerHelpers()
    }

    /** The app from its launcher to the catalog, with the playback service bound and its session joined to the app's controllers. */
    fun catalog(): CatalogActivity {
        MediaSessionHost.install()
        start()
        val catalog = AppStart.launch { it is CatalogActivity }.last() as CatalogActivity
        AppStart.idleUntil { connection.isConnected.value == true }
        return catalog
    }

    val connection: MediaPlaybackServiceConnection get() = GlobalContext.get().get()

    /** The catalog's own player view model (the sticky player's). */
    fun viewModel(catalog: BaseCatalogActivity): MediaPlaybackViewModel =
        BaseCatalogActivity::class.java.getDeclaredMethod("getMediaPlaybackViewModel").apply { isAccessible = true }.invoke(catalog) as MediaPlaybackViewModel

    val state: Int? get() = connection.playbackState.value?.state
    val nowPlayingId: String? get() = connection.nowPlaying.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

    fun untilPlaying(id: (String) -> Boolean = { true }) = AppStart.idleUntil {
        state == PlaybackStateCompat.STATE_PLAYING && nowPlayingId.orEmpty().let { it.isNotEmpty() && id(it) }
    }

    fun untilState(expected: Int) = AppStart.idleUntil { state == expected }

    /** Sends a session command as the app's view model does, once the browser is connected. */
    fun command(command: String, vararg extras: Pair<String, Any>) {
        val bundle = Bundle()
        extras.forEach { (k, v) -> if (v is Int) bundle.putInt(k, v) else if (v is Boolean) bundle.putBoolean(k, v) else bundle.putString(k, v.toString()) }
        connection.sendCustomCommand(command, bundle)
    }

    /** A playlist of the user's with these episodes, made on the stand-in; its uname. */
    fun playlist(vararg episodes: String): String {
        val body = """{"name":"Sera","items":[${episodes.joinToString(",") { "{\"uname\":\"$it\"}" }}]}"""
        val list = (URL(StandIn.backend.base() + "/user/playlist/insert").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write(body.toByteArray()) }
            inputStream.use { it.readBytes().decodeToString() }
        }
        return Regex("\"uname\":\"(playlist-\\d+)\"").findAll(list).last().groupValues[1]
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
