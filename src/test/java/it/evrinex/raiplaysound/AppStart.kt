package it.evrinex.raiplaysound

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.Looper
import android.os.Process
import backend.Backend
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Test helper (not app code): starts the app the way Android does, under Robolectric, on the backend
 * stand-in.
 *
 * Use from a Robolectric test:
 *   companion object { @BeforeClass @JvmStatic fun standIn() { StandIn.backend } }   // before the Application is made
 *   @After fun after() = AppStart.stop()                                              // Koin is started once per Application
 *   val reached = AppStart.launch { it is CatalogActivity }                           // activities in order
 */
object StandIn {
    const val CONFIG_PATH = "/config/AppConfig.json"

    /**
     * Started once per run; CONFIG_URL (system property "config.url") points at its config, and the
     * analytics addresses that the app names itself (ralralio, Webtrekk, Nielsen) point at it too.
     */
    val backend: Backend by lazy {
        Backend().apply {
            val base = start()
            System.setProperty("config.url", base + CONFIG_PATH)
            System.setProperty("ralralio.url", base)
            System.setProperty("webtrekk.trackDomain", "$base/analytics/webtrekk")
            System.setProperty("nielsen.url", "$base/analytics/nielsen")
        }
    }
}

object AppStart {

    /**
     * Starts the launcher activity of the manifest and then every activity that the reached ones
     * start (explicit or resolved from the manifest's intent filters), letting the main looper and
     * the app's background work run, until [until] holds for the last one reached; [onStart] hears
     * each activity's class as it is started.
     */
    fun launch(timeoutMs: Long = 30_000, onStart: (String) -> Unit = {}, until: (Activity) -> Boolean): List<Activity> {
        val app = RuntimeEnvironment.getApplication()
        startProviders(app)
        var current = start(app, app.packageManager.getLaunchIntentForPackage(app.packageName)!!, onStart, bind = false)
        val reached = mutableListOf(current)
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!until(current)) {
            check(System.currentTimeMillis() < deadline) { "Stuck at ${current.javaClass.simpleName}" }
            idle()
            val next = shadowOf(app).nextStartedActivity ?: continue
            current = start(app, next, onStart)
            reached += current
        }
        return reached
    }

    /** Runs the main looper's due tasks (moving its clock on) and gives background threads time. */
    fun idle(ms: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    /** Keeps idling until [done] holds. */
    fun idleUntil(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "Timed out" }
            idle()
        }
    }

    fun stop() = stopKoin()

    /**
     * Android creates the manifest's content providers when it starts the app's process (Firebase and
     * androidx.startup start there); Robolectric creates them only on request, so they are made here.
     */
    @Suppress("UNCHECKED_CAST")
    fun startProviders(app: Application) {
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    /**
     * Android creates a service when an activity binds it; Robolectric hands a bind only a binder set
     * beforehand. So, before the activities after the launcher (the remote config loaded, as when
     * CatalogActivity's media browser binds), unless a test has set one (PlayerHarness), the
     * manifest's media browser service is created and its binder handed to the binds.
     */
    @Suppress("UNCHECKED_CAST")
    private fun bindMediaBrowserService(app: Application) {
        val action = Intent("android.media.browse.MediaBrowserService")
        val info = app.packageManager.queryIntentServices(Intent(action).setPackage(app.packageName), 0).single().serviceInfo
        val component = ComponentName(info.packageName, info.name)
        var bound: IBinder? = null
        val probe = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) { bound = binder }
            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        app.bindService(Intent(action).setComponent(component), probe, 0)
        shadowOf(Looper.getMainLooper()).idle()
        app.unbindService(probe)
        if (bound != null) return
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        val service = Robolectric.buildService(Class.forName(info.name) as Class<Service>).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(action))
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(app: Application, intent: Intent, onStart: (String) -> Unit, bind: Boolean = true): Activity {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo
            .let { ComponentName(it.packageName, it.name) }
        onStart(component.className)
        if (bind) bindMediaBrowserService(app)
        val type = Class.forName(component.className) as Class<Activity>
        return Robolectric.buildActivity(type, Intent(intent).setComponent(component)).setup().get()
    }
}
