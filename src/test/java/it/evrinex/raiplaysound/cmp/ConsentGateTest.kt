package it.evrinex.raiplaysound.cmp

import android.app.Application
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import it.evrinex.raiplaysound.cmp.model.ResultConsents
import it.evrinex.raiplaysound.cmp.sharedpreferences.SharedPreferencesUtils
import it.evrinex.raiplaysound.cmp.sharedpreferences.SharedRepositoryImpl
import it.evrinex.raiplaysound.cmp.webview.WebViewInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The consent the CMP page hands over, decoded for CmpManager.canBeEnabled by purpose, vendor, feature. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentGateTest {

    private val context = RuntimeEnvironment.getApplication()
    private val page = WebViewInterface(
        SharedRepositoryImpl(SharedPreferencesUtils(PreferenceManager.getDefaultSharedPreferences(context))), {}, {}
    )
    private val needs = mapOf(
        "analytics_service" to ResultConsents(listOf("1", "7"), listOf("10"), emptyList()),
        "rp_pubblicita_google" to ResultConsents(listOf("1"), listOf("755"), listOf("1"))
    )

    private fun decoded(purpose: String, vendor: String, feature: String) = page.sendDecodedConsent(
        """{"purpose":{$purpose},"vendor":{$vendor},"specialFeature":{$feature}}"""
    )

    @Test
    fun withoutStoredConsentOnlyUnmappedLibrariesRun() {
        val cmp = CmpManager(context, needs)
        assertFalse(cmp.canBeEnabled("analytics_service"))
        assertTrue(cmp.canBeEnabled("crashlytics_service"))
    }

    @Test
    fun everyNeededPurposeVendorAndFeatureMustBeGranted() {
        decoded(
            """"1":{"consent":true},"7":{"consent":true,"legint":false}""",
            """"10":{"consent":true},"755":{"consent":true}""",
            """"1":{"optin":true}"""
        )
        val cmp = CmpManager(context, needs)
        assertTrue(cmp.canBeEnabled("analytics_service"))
        assertTrue(cmp.canBeEnabled("rp_pubblicita_google"))
        assertEquals("1,7,sf1", cmp.getConsentGranted())

        // legitimate interest alone does not count, nor does a refused vendor or feature
        decoded(""""1":{"consent":true},"7":{"consent":false,"legint":true}""", """"10":{"consent":true}""", """"1":{"optin":true}""")
        assertFalse(cmp.canBeEnabled("analytics_service"))
        decoded(""""1":{"consent":true},"7":{"consent":true}""", """"10":{"consent":false},"755":{"consent":true}""", """"1":{"optin":false}""")
        assertFalse(cmp.canBeEnabled("analytics_service"))
        assertFalse(cmp.canBeEnabled("rp_pubblicita_google"))
    }

    @Test
    fun onlyTheConsentKeysAreStoredWithTheirTypes() {
        page.sendConsent("""{"IABTCF_TCString":"CPabc","IABTCF_gdprApplies":1,"other":"x"}""")
        assertEquals("CPabc", CmpManager(context, needs).tcString)
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 0))
        assertFalse(page.retrieveConsent()!!.contains("other"))
    }
}
