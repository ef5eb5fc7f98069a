package it.evrinex.raiplaysound.ui

import android.app.NotificationManager
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.WebView
import com.google.firebase.messaging.RemoteMessage
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.cmp.R
import it.evrinex.raiplaysound.cmp.webview.WebViewInterface
import it.evrinex.raiplaysound.services.MyFirebaseMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Ways in from outside: deep links (a web link, a push message's link) reach the splash with their path; a voice search. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            StandIn.backend
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun after() = AppStart.stop()

    @Test
    fun linkGoesThroughTheSplashToTheCatalogWithItsPath() {
        AppStart.startProviders(app)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.audio-portal.example/programmi/radiogiornale.html"))
        assertEquals(DeeplinkActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val deeplink = Robolectric.buildActivity(DeeplinkActivity::class.java, link).setup().get()
        // the consent page comes first; the user closes it (its page calls hideView)
        AppStart.idleUntil { deeplink.supportFragmentManager.findFragmentByTag("CmpWebViewFragment")?.view != null }
        val cmp = deeplink.supportFragmentManager.findFragmentByTag("CmpWebViewFragment")!!
        (shadowOf(cmp.requireView().findViewById<WebView>(R.id.webview)).getJavascriptInterface("Android") as WebViewInterface).hideView()
        AppStart.idleUntil { shadowOf(deeplink).peekNextStartedActivity() != null }
        val toSplash = shadowOf(deeplink).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, toSplash.component?.className)
        assertEquals("/programmi/radiogiornale.html", toSplash.getStringExtra("deep_link"))
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, toSplash).setup().get()
        AppStart.idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val toCatalog = shadowOf(splash).nextStartedActivity
        assertEquals("it.evrinex.raiplaysound.features.catalog_mobile.open", toCatalog.action)
        assertEquals("/programmi/radiogiornale.html", toCatalog.getStringExtra("deep_link"))
    }

    @Test
    fun pushMessageShowsANotificationOpeningItsLink() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Nuovo episodio")
            putString("body", "Ascolta ora")
            putString("article", "https://www.audio-portal.example/audio/episodio-1.html")
        }))
        AppStart.idleUntil { shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.isNotEmpty() }
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Nuovo episodio", shadowOf(notification).contentTitle)
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(DeeplinkActivity::class.java.name, open.component?.className)
        assertEquals("https://www.audio-portal.example/audio/episodio-1.html", open.dataString)
        // without a link: a notification all the same, opening DeeplinkActivity with no data (the splash, then home)
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("title", "Novità") }))
        val all = { shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications }
        AppStart.idleUntil { all().size == 2 }
        assertNull(shadowOf(all().first { shadowOf(it).contentTitle == "Novità" }.contentIntent).savedIntent.data)
    }

    @Test
    fun playFromSearchOpensItsActivity() {
        val search = Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH).putExtra(SearchManager.QUERY, "radiogiornale")
        assertEquals(PlayFromSearchActivity::class.java.name, app.packageManager.resolveActivity(search, 0)!!.activityInfo.name)
        Robolectric.buildActivity(PlayFromSearchActivity::class.java, search).setup()
    }
}
