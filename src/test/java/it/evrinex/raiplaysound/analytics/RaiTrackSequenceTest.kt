package it.evrinex.raiplaysound.analytics

import android.app.Application
import android.os.Looper
import backend.Backend
import com.google.gson.JsonParser
import it.evrinex.raiplaysound.analytics.source.raitrack.mapper.sendRaiTrackDecile
import it.evrinex.raiplaysound.analytics.source.raitrack.mapper.sendRaiTrackEnd
import it.evrinex.raiplaysound.analytics.source.raitrack.mapper.sendRaiTrackStart
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raitrack.di.raiTrackModule
import it.evrinex.raitrack.managers.RaiTrackManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Raitrack's sequence rules: on-demand deciles and the end go to the sequence endpoint only after a first play,
 * each decile once, decile 0 never, the end once; live media sends its start, deciles (after the start) and end
 * alone to the track endpoint.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RaiTrackSequenceTest {

    private val backend = Backend().apply { start() }
    private lateinit var raitrack: RaiTrackManager

    @Before
    fun start() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(raiTrackModule) }
        raitrack = GlobalContext.get().get()
        val base = backend.base() + "/analytics/raitrack"
        raitrack.init(true, true, base, "$base/sequence", "$base/error")
    }

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    private fun posts(path: String) = backend.requests.filter { it.path == path }

    /** Waits for [count] requests to [path], then a little longer, so that one too many would show. */
    private fun settle(path: String, count: Int) {
        val deadline = System.currentTimeMillis() + 10_000
        while (posts(path).size < count) {
            check(System.currentTimeMillis() < deadline) { "no $path in ${backend.requests}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    private fun start(type: String) = raitrack.sendRaiTrackStart(track(type), "5.4.0", null, 0, 600, 0, AppType.MOBILE)
    private fun decile(type: String, at: Long) = raitrack.sendRaiTrackDecile(track(type), "5.4.0", null, at, 600, 0, AppType.MOBILE)
    private fun end(type: String) = raitrack.sendRaiTrackEnd(track(type), "5.4.0", null, 600, 600, 0, AppType.MOBILE)

    @Test
    fun onDemandSequence() {
        decile("aod", 310) // before the first play
        start("aod")
        settle("/analytics/raitrack", 1)
        decile("aod", 30) // decile 0
        decile("aod", 310)
        decile("aod", 320) // same decile
        settle("/analytics/raitrack/sequence", 1)
        end("aod")
        end("aod")
        settle("/analytics/raitrack/sequence", 2)

        assertEquals(1, posts("/analytics/raitrack").size)
        val sequences = posts("/analytics/raitrack/sequence").map { JsonParser.parseString(it.body).asJsonObject["media_sequence"].asJsonArray }
        assertEquals(listOf(2, 3), sequences.map { it.size() })
        assertEquals(listOf(5), sequences.map { it[1].asJsonObject["decile"].asInt }.distinct())
    }

    @Test
    fun liveEventsGoAloneToTheTrackEndpoint() {
        start("live")
        settle("/analytics/raitrack", 1)
        end("live")
        settle("/analytics/raitrack", 2)
        assertEquals(0, posts("/analytics/raitrack/sequence").size)
    }

    @Test
    fun liveDecilesFollowTheStart() {
        decile("live", 310) // before the start
        start("live")
        settle("/analytics/raitrack", 1)
        decile("live", 310)
        settle("/analytics/raitrack", 2)
        assertEquals(2, posts("/analytics/raitrack").size)
    }
}
