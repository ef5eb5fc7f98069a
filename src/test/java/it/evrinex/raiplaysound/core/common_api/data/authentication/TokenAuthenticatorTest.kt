package it.evrinex.raiplaysound.core.common_api.data.authentication

import it.evrinex.login.domain.LoginRepository
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.logIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.tab
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.ui.SplashScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The authenticator of the app's clients (SoundTokenAuthenticator): when the refresh of an expired token is
 * refused too, the user is signed out (its refresh on 401 is a job in LoginJobsTest).
 */
@RunWith(RobolectricTestRunner::class)
class TokenAuthenticatorTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            StandIn.backend
        }
    }

    @After
    fun after() {
        listOf("backend.tokenMillis", "backend.refreshMillis").forEach { System.clearProperty(it) }
        AppStart.stop()
    }

    @Test
    fun refusedRefreshSignsTheUserOut() {
        listOf("backend.tokenMillis", "backend.refreshMillis").forEach { System.setProperty(it, "2000") }
        val catalog = CatalogStart.start()
        catalog.tab(R.id.menu_podcast)
        catalog.logIn()
        val repository = get<LoginRepository>(LoginRepository::class.java)
        assertEquals("mario.rossi@example.com", repository.getActiveProfile()?.email)
        Thread.sleep(2100)
        val before = StandIn.backend.requests.size
        // the next start's splash asks for the user info: 401, the refresh refused
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        AppStart.idleUntil { repository.getActiveProfile() == null }
        assertEquals(listOf("GET /sso/userinfo", "POST /sso/refresh"), StandIn.backend.requests.drop(before).map { it.method + " " + it.path }
            .filter { it.endsWith("/sso/userinfo") || it.endsWith("/sso/refresh") }.take(2))
    }
}
