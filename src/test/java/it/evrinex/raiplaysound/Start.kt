package it.evrinex.raiplaysound

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.player_core.PlayerHarness
import org.junit.BeforeClass
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The README's start command (not a test): Robolectric as the host starts the app as Android does
 * (ApplicationImpl from the manifest, the launcher activity) on the backend stand-in, until
 * CatalogActivity shows its home; prints each activity reached and saves a screenshot.
 */
fun main() {
    val result = JUnitCore().run(StartApp::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            println("Backend stand-in at ${StandIn.backend.base()}")
        }
    }

    @org.junit.Test
    fun start() {
        PlayerHarness.start()  // the playback service that CatalogActivity binds, as Android creates it on the bind
        val reached = AppStart.launch(onStart = { println("Reached $it") }) { it.javaClass.simpleName == "CatalogActivity" }
        val home = reached.last().findViewById<RecyclerView>(R.id.home_recyclerview)
        AppStart.idleUntil { (home?.adapter?.itemCount ?: 0) > 0 }
        repeat(30) { AppStart.idle() }
        val root = reached.last().window.decorView.rootView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot ${png.absolutePath}")
    }
}
