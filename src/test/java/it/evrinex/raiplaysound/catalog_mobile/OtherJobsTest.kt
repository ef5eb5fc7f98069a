package it.evrinex.raiplaysound.catalog_mobile

import android.Manifest
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.child
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.list
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.logIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.other
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.page
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.row
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.tab
import it.evrinex.raiplaysound.catalog_mobile.ui.CatalogActivity
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.accountmanager.AccountManagerFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.notification.NotificationFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.CatalogViewModel
import it.evrinex.raiplaysound.player_core.MediaSessionHost
import it.evrinex.raiplaysound.player_core.PlainHttpStandIn
import it.evrinex.raiplaysound.player_core.PlayerHarness
import it.evrinex.raiplaysound.setting.warningwifi.SettingWarningWifiBottomDialog
import org.junit.AfterClass
import android.content.Intent
import android.widget.TextView
import it.evrinex.raiplaysound.cmp.webview.WebViewInterface
import it.evrinex.login.R as LoginR
import it.evrinex.login.ui.accountlinking.AccountLinkingDialogFragment
import it.evrinex.login.ui.login.LoginFragment

/** The "other" tab: its page, settings, notifications of followed programmes, account page (TV pairing: LoginJobsTest). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.RealMediaController::class, PlainHttpStandIn::class], instrumentedPackages = [PlainHttpStandIn.PACKAGE])
class OtherJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() = PlayerHarness.standIn()

        @AfterClass
        @JvmStatic
        fun otherTests() = PlayerHarness.restoreStandIn()
    }

    @After
    fun after() {
        AppStart.stop()
        CatalogStart.clearUserData()
    }

    @Test
    fun settingsKeepTheWifiChoice() {
        val catalog = CatalogStart.start()
        other(catalog).row(R.id.other_recyclerview, 3).findViewById<View>(R.id.main_textview).performClick() // login box, separator, notifications, settings
        val settings = catalog.page<SettingsFragment>()
        val streaming = settings.requireView().findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.streaming_wifi_switch)
        val before = streaming.isChecked
        streaming.performClick()
        AppStart.idle()
        // the choice is kept: a new settings page shows it (deleting all downloads: MyPodcastsJobsTest)
        catalog.onBackPressed()
        other(catalog).row(R.id.other_recyclerview, 3).findViewById<View>(R.id.main_textview).performClick()
        AppStart.idleUntil { catalog.page<SettingsFragment>().requireView().findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.streaming_wifi_switch).isChecked != before }
    }

    @Test
    fun downloadOnWifiOnlyWarnsOffWifi() {
        // the device is on a mobile network
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        })
        val catalog = CatalogStart.start()
        other(catalog).row(R.id.other_recyclerview, 3).findViewById<View>(R.id.main_textview).performClick()
        val download = catalog.page<SettingsFragment>().requireView().findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.download_wifi_switch)
        download.performClick()
        AppStart.idle()
        assertTrue(download.isChecked)
        // what the episode's download button runs
        val viewModel = CatalogActivity::class.java.getDeclaredMethod("getCatalogViewModel").apply { isAccessible = true }.invoke(catalog) as CatalogViewModel
        viewModel.getAudioInfo("/audio/il-viaggio-puntata-01.json", "300x-")
        catalog.child<SettingWarningWifiBottomDialog>()
    }

    @Test
    fun notificationsListTheFollowedProgrammesAndSubscribe() {
        CatalogStart.post("/user/followed/ContentSet-scienza-oggi/insert")
        val catalog = CatalogStart.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        other(catalog).row(R.id.other_recyclerview, 2).findViewById<View>(R.id.main_textview).performClick()
        catalog.logIn()
        val notifications = catalog.page<NotificationFragment>()
        AppStart.idleUntil { notifications.list(R.id.followed_recyclerview) == 1 }
        notifications.row(R.id.followed_recyclerview, 0).findViewById<View>(R.id.subscribed_switch).performClick()
        AppStart.idleUntil { StandIn.backend.requests.any { it.path == "/user/followed/ContentSet-scienza-oggi/subscribe" } }
    }

    @Test
    fun accountPageOpensTheProfileWithTheUsersTokens() {
        val catalog = CatalogStart.start()
        other(catalog).row(R.id.other_recyclerview, 0).findViewById<View>(R.id.other_login_button).performClick()
        catalog.logIn()
        val other = other(catalog)
        AppStart.idleUntil { other.row(R.id.other_recyclerview, 0).findViewById<View>(R.id.manage_textview).isShown }
        other.row(R.id.other_recyclerview, 0).findViewById<View>(R.id.manage_textview).performClick()
        val web = catalog.page<AccountManagerFragment>().requireView().findViewById<WebView>(R.id.main_webview)
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith(StandIn.backend.base() + "/sso/profile"))
        assertTrue(web.settings.userAgentString.contains("x-auth-token:"))
        // a link the page leads to: the tokens go to the account's own host only
        fun follow(url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        follow("https://example.org/aiuto")
        assertEquals("https://example.org/aiuto", shadowOf(web).lastLoadedUrl)
        assertFalse(web.settings.userAgentString.orEmpty().contains("x-auth-token:"))
        follow(StandIn.backend.base() + "/sso/profile.html")
        assertTrue(web.settings.userAgentString.contains("x-auth-token:"))
        // the page asks for a photo: the chooser's camera gets a content:// URI (a file:// one throws on API 24+)
        // that the app's FileProvider resolves to the photo file, whose written photo the page then receives
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        var photo: Array<android.net.Uri>? = null
        shadowOf(web).webChromeClient.onShowFileChooser(web, { photo = it }, null)
        val chooser = shadowOf(catalog).nextStartedActivityForResult.intent
        val output = (chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent).getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", output.scheme)
        val name = catalog.contentResolver.query(output, null, null, null, null)!!.use { it.moveToFirst(); it.getString(it.getColumnIndexOrThrow(android.provider.OpenableColumns.DISPLAY_NAME)) }
        val file = java.io.File(catalog.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), name).apply { writeBytes(ByteArray(16)) }
        shadowOf(catalog).receiveResult(chooser, android.app.Activity.RESULT_OK, null)
        AppStart.idle()
        assertEquals(file.absolutePath, photo!!.single().path)
    }

    @Test
    fun loginBoxGreetsTheUserOfAnAccountLinkingLogin() {
        val catalog = CatalogStart.start()
        val other = other(catalog)
        other.row(R.id.other_recyclerview, 0).findViewById<View>(R.id.other_login_button).performClick()
        // Facebook meets mario.rossi's account (Google): linked, the user is stored (uid 1001) and the page answers RESULT_OK
        catalog.logIn { access ->
            access.child<LoginFragment>().requireView().findViewById<View>(LoginR.id.btn_login_fb).performClick()
            // (a rerun on the same stand-in finds Facebook linked already: no linking dialog)
            AppStart.idleUntil { access.isFinishing || CatalogStart.fragments(access.supportFragmentManager).any { it is AccountLinkingDialogFragment && it.view != null } }
            if (!access.isFinishing) access.child<AccountLinkingDialogFragment>().requireView().findViewById<View>(LoginR.id.al_btn_google).performClick()
        }
        // the page's resume, as the catalog comes back from the login page, greets the stored user
        val box = other.row(R.id.other_recyclerview, 0)
        assertEquals("Ciao, Mario Rossi", box.findViewById<TextView>(R.id.user_textview).text.toString())
        assertTrue(box.findViewById<View>(R.id.manage_textview).isShown)
        assertFalse(box.findViewById<View>(R.id.other_login_button).isShown)
    }

    @Test
    fun secondaryItemsOfTheConfigOpenTheConsentScreenAndTheWebPage() {
        val catalog = CatalogStart.start()
        fun cmp() = catalog.supportFragmentManager.findFragmentByTag("CmpWebViewFragment")?.view?.findViewById<WebView>(R.id.webview)
        // the consent screen of the start is closed by its page
        AppStart.idleUntil { cmp() != null }
        (shadowOf(cmp()).getJavascriptInterface("Android") as WebViewInterface).hideView()
        AppStart.idleUntil { cmp() == null }
        val other = other(catalog)
        assertEquals(9, other.list(R.id.other_recyclerview)) // ..., settings, separator, the config's two items, separator, version
        val privacy = other.row(R.id.other_recyclerview, 5).findViewById<TextView>(R.id.channel_name_item_textview)
        assertEquals("Preferenze privacy", privacy.text)
        privacy.performClick()
        AppStart.idleUntil { cmp() != null }
        assertEquals(StandIn.backend.base() + "/cmp/index.html", shadowOf(cmp()).lastLoadedUrl)
        val legal = other.row(R.id.other_recyclerview, 6)
        assertTrue(legal.findViewById<View>(R.id.web_link_imageview).isShown)
        legal.findViewById<View>(R.id.channel_name_item_textview).performClick()
        var browser: Intent? = null
        AppStart.idleUntil { browser = shadowOf(catalog).nextStartedActivity; browser?.action == Intent.ACTION_VIEW }
        assertEquals(StandIn.backend.base() + "/altro/note-legali.html", browser!!.dataString)
        assertEquals(200, (java.net.URL(browser!!.dataString).openConnection() as java.net.HttpURLConnection).responseCode)
    }
}
