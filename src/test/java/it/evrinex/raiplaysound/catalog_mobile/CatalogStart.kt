package it.evrinex.raiplaysound.catalog_mobile

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.evrinex.login.R as LoginR
import it.evrinex.login.ui.AccessActivity
import it.evrinex.login.ui.login.LoginFragment
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.catalog_mobile.ui.CatalogActivity
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.OtherFragment
import it.evrinex.raiplaysound.player_core.PlayerHarness
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity

/**
 * Test helper (not app code): the app started from its launcher on the backend stand-in up to the
 * catalog's home, and the catalog's pages as its navigation shows them.
 */
object CatalogStart {

    /** Starts the app from the launcher (with the playback service bound) until the home rows show. */
    fun start(): CatalogActivity {
        StandIn.backend
        PlayerHarness.start()
        val catalog = AppStart.launch(60_000) { it is CatalogActivity }.last() as CatalogActivity
        catalog.page<it.evrinex.raiplaysound.catalog_mobile.ui.section.home.HomeFragment>()
        AppStart.idleUntil { catalog.list(R.id.home_recyclerview) > 0 }
        return catalog
    }

    /** A request to the stand-in's user services, as another device of the user would make it. */
    fun post(path: String, body: String = "{}") {
        val connection = java.net.URL(StandIn.backend.base() + path).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        check(connection.responseCode == 200) { "$path: ${connection.responseCode}" }
    }

    /** Empties what the jobs left in the user's data (the stand-in is shared by all tests of a run). */
    fun clearUserData() {
        listOf("playlist", "followed", "last-played", "seeks", "search-history").forEach { post("/user/$it/delete") }
        post("/user/bookmarks/delete-audio-list", (1..6).joinToString(",", "[", "]") { "\"storie-della-sera-puntata-0$it\"" })
    }

    /** The page the current tab's navigation shows, once it is of type [T] and has its view. */
    inline fun <reified T : Fragment> FragmentActivity.page(): T = page(T::class.java)

    fun <T : Fragment> FragmentActivity.page(type: Class<T>): T {
        fun shown() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment?.takeIf { type.isInstance(it) && it.view != null }
        fun current() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment
        runCatching { AppStart.idleUntil { shown() != null } }.onFailure { throw IllegalStateException("${type.simpleName} not shown, ${current()} is", it) }
        repeat(5) { AppStart.idle() }
        return type.cast(checkNotNull(shown()) { "${type.simpleName} left for ${current()}" })
    }

    /** A fragment of type [T] anywhere in the activity, once it has its view. */
    inline fun <reified T : Fragment> FragmentActivity.child(): T = child(T::class.java)

    fun <T : Fragment> FragmentActivity.child(type: Class<T>): T {
        fun found() = fragments(supportFragmentManager).firstOrNull { type.isInstance(it) && it.view != null }
        AppStart.idleUntil { found() != null }
        return type.cast(found())!!
    }

    fun fragments(fm: androidx.fragment.app.FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Items of the list with [id] in the current window (0 while it has no adapter). */
    fun FragmentActivity.list(id: Int): Int =
        findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0

    fun Fragment.list(id: Int): Int = view?.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0

    /** Row [position] of the list with [id], laying the list out first where no window did. */
    fun Fragment.row(id: Int, position: Int): View {
        val list = requireView().findViewById<RecyclerView>(id)
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        return checkNotNull(list.findViewHolderForAdapterPosition(position)) { "row $position of ${list.adapter?.itemCount}" }.itemView
    }

    fun Fragment.clickRow(id: Int, position: Int) {
        row(id, position).performClick()
        AppStart.idle()
    }

    fun CatalogActivity.tab(id: Int) {
        // the bottom bar's tabs come from the remote menu
        AppStart.idleUntil { findViewById<BottomNavigationView>(R.id.menu_tablayout).menu.findItem(id) != null }
        findViewById<BottomNavigationView>(R.id.menu_tablayout).selectedItemId = id
        AppStart.idle()
    }

    /** The other tab's page, its rows listed. */
    fun other(catalog: CatalogActivity): OtherFragment {
        catalog.tab(R.id.menu_other)
        val other = catalog.page<OtherFragment>()
        AppStart.idleUntil { other.list(R.id.other_recyclerview) >= 6 }
        return other
    }

    /** The intent of the login page that the catalog started for its result. */
    fun CatalogActivity.accessRequest(): Intent {
        var request: Intent? = null
        // other requests (the notification permission) pass by
        AppStart.idleUntil {
            request = shadowOf(this).nextStartedActivityForResult?.intent
            request?.component?.className == AccessActivity::class.java.name
        }
        return request!!
    }

    /**
     * Answers the login page that the app opened for a gated action with the stand-in's account, and
     * hands its result back to the catalog as Android does.
     */
    fun CatalogActivity.logIn(email: String = "mario.rossi@example.com") = logIn { access ->
        val login = access.child<LoginFragment>().requireView()
        login.findViewById<EditText>(LoginR.id.edt_email).setText(email)
        login.findViewById<EditText>(LoginR.id.edt_pwd).setText("Password1")
        login.findViewById<View>(LoginR.id.btn_login).performClick()
    }

    /** Runs [signIn] on the login page that the app opened, then hands its result back to the catalog as Android does. */
    fun CatalogActivity.logIn(signIn: (AccessActivity) -> Unit) {
        val request = accessRequest()
        // the catalog's controller: paused and stopped while the login page is on top, restarted and resumed after it
        val catalog = ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(shadowOf(this)) as ActivityController<*>
        catalog.pause().stop()
        val access = Robolectric.buildActivity(AccessActivity::class.java, request).setup().get()
        signIn(access)
        AppStart.idleUntil { access.isFinishing }
        catalog.restart()
        shadowOf(this).receiveResult(request, shadowOf(access).resultCode, shadowOf(access).resultIntent ?: Intent())
        catalog.resume()
        AppStart.idle()
    }
}
