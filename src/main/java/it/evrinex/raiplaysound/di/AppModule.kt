/*
 * Registers Koin singletons: an app type under a name qualifier and a DeviceInformation built from
 * fixed version strings, Android Build fields and a tablet resource flag.
 */
package it.evrinex.raiplaysound.di

import android.os.Build
import it.evrinex.raiplaysound.R
import it.evrinex.raiplaysound.analytics.domain.model.DeviceInformation
import it.evrinex.raiplaysound.core.utils.ext.AppType
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val appModule = module {

    // Consumers must inject this with named("APP_TYPE"), or Koin will not match it.
    single(named("APP_TYPE")) {
        AppType.MOBILE
    }

    single {
        // Build number: last two digits of the version code, without a leading zero
        val lastTwo = "1805040001".takeLast(2)
        // For example, "01" becomes "1", while "10" stays "10".
        val buildNumber = if(lastTwo.startsWith("0"))
            lastTwo.takeLast(1)
        else lastTwo

        // The isTablet resource, resolved for the running device, picks "tablet" or "smartphone".
        val applicationId = androidContext().resources.getBoolean(R.bool.isTablet).let {
            if(it) "tablet"
            else "smartphone"
        }
        // The checked string is fixed and contains "gms", so this yields "AndroidGMS".
        val store = if("prodGms".contains("gms", ignoreCase = true)) "AndroidGMS" else "AndroidHMS"
        DeviceInformation(
            "5.4.0 (build $buildNumber)",
            Build.BRAND,
            Build.MODEL,
            store,
            applicationId,
            Build.VERSION.SDK_INT.toString(),
            "$store ${Build.VERSION.SDK_INT}"
        )
    }
}
