/*
 * Turns an Activity or Fragment into a TrackRequest for the screen it shows, combining a screen
 * name, display resolution, session values, app version and build, and the s_id and geolocation
 * fields of RalraLio's extraInformation. Both builders read the RalraLio and RalraLioImpl
 * singletons at call time and ask the package manager for version data. Screen names and tracking
 * parameters come from an optional TrackPageDetail annotation on the receiver's class, with
 * defaults when it is absent or empty.
 */
package ralralio.android.sdk.extension

import android.app.Activity
import android.os.Build

import androidx.fragment.app.Fragment

import ralralio.android.sdk.RalraLio
import ralralio.android.sdk.TrackPageDetail
import ralralio.android.sdk.TrackParams
import ralralio.android.sdk.core.RalraLioImpl
import ralralio.android.sdk.data.entity.TrackRequest

/**
 * The suppression covers versionCode, which is deprecated but still read below API 28.
 */
@Suppress("DEPRECATION")
internal fun Activity.toTrackRequest(
    needToTrack: Boolean = true,
    everId: String?
): TrackRequest {

    val trackParams = RalraLio.getInstance().extraInformation
    val screenName = this.getName()
    val screenResolution = resolution(this)
    // When needToTrack is false the sessions object is never consulted, and both userId and
    // lastSessionDate are set to the literal string "1".
    val userId =
        if (needToTrack) RalraLioImpl.getInstance().sessions.currentSession else "1"
    val lastSessionTime =
        if (needToTrack) RalraLioImpl.getInstance().sessions.appFirstOpen else "1"
    val appVersion: String =
        this.packageManager.getPackageInfo(this.packageName, 0).versionName
    // Long version code is only available from API 28 (P)
    val appBuild =
        if (Build.VERSION.SDK_INT >= 28) {
            this.packageManager.getPackageInfo(this.packageName, 0).longVersionCode.toString()
        } else {
            this.packageManager.getPackageInfo(this.packageName, 0).versionCode.toString()
        }

    // everId is passed through as given, so a null argument yields a request with a null everId.
    return TrackRequest(
        contextName = screenName,
        resolution = screenResolution,
        userId = userId,
        lastSessionDate = lastSessionTime,
        appVersion = appVersion,
        appBuild = appBuild,
        everId = everId,
        s_id = trackParams.s_id,
        xClientUserAgent = trackParams.geoLocalizationData.xClientUserAgent,
        city = trackParams.geoLocalizationData.city,
        country = trackParams.geoLocalizationData.country,
        anonym = trackParams.geoLocalizationData.anonym,
        carrier = trackParams.geoLocalizationData.carrier
    )

}

@Suppress("DEPRECATION")
internal fun Fragment.toTrackRequest(): TrackRequest {

    val trackParams = RalraLio.getInstance().extraInformation
    val screenName = this.getName()
    // context is null when the Fragment is not attached; then resolution, appVersion and appBuild
    // stay null, while the session values and extra-information fields are still filled.
    val screenResolution = context?.let { resolution(it) }
    val userId = RalraLioImpl.getInstance().sessions.currentSession
    val lastSessionTime = RalraLioImpl.getInstance().sessions.appFirstOpen
    val appVersion: String? = context?.let { context ->
        val versionName: String = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        versionName
    }
    // Long version code is only available from API 28 (P)
    val appBuild = context?.let { context ->
        if (Build.VERSION.SDK_INT >= 28) {
            context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toString()
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        }
    }

    // Unlike the Activity version, everId here comes from the RalraLio instance rather than a
    // parameter.
    return TrackRequest(
        contextName = screenName,
        resolution = screenResolution,
        userId = userId,
        lastSessionDate = lastSessionTime,
        appVersion = appVersion,
        appBuild = appBuild,
        everId = RalraLio.getInstance().everId,
        s_id = trackParams.s_id,
        xClientUserAgent = trackParams.geoLocalizationData.xClientUserAgent,
        city = trackParams.geoLocalizationData.city,
        country = trackParams.geoLocalizationData.country,
        anonym = trackParams.geoLocalizationData.anonym,
        carrier = trackParams.geoLocalizationData.carrier
    )

}

/**
 * Defaults to the package name plus the simple class name, e.g. com.example.HomeFragment for
 * HomeFragment in package com.example; a TrackPageDetail annotation on the class replaces this
 * only when its contextName is non-empty.
 */
private fun <T : Any> T.getName(): String {
    var pageName = this.javaClass.getPackage()?.name.toString() + "." + this.javaClass.simpleName
    if (this.javaClass.isAnnotationPresent(TrackPageDetail::class.java)) {
        this.javaClass.getAnnotation(TrackPageDetail::class.java)?.let {
            if (it.contextName.isNotEmpty()) {
                pageName = it.contextName
            }
        }
    }

    return pageName
}

/**
 * Returns the trackingParams declared in the receiver class's TrackPageDetail annotation, or an
 * empty array when the class lacks the annotation or declares none, so callers can iterate without
 * null checks.
 */
internal fun <T : Any> T.getTrackerParams(): Array<TrackParams> {
    var trackingParams = emptyArray<TrackParams>()
    if (this.javaClass.isAnnotationPresent(TrackPageDetail::class.java)) {
        this.javaClass.getAnnotation(TrackPageDetail::class.java)?.let {
            if (it.trackingParams.isNotEmpty()) {
                trackingParams = it.trackingParams
            }
        }
    }
    return trackingParams
}
