/*
 * Extension functions that write a one-line Logcat summary of each analytics SDK event type
 * (media, action and page view) under the shared "ralraLio" tag. The manager calls them after
 * passing an event to the SDK.
 */
package it.evrinex.raiplaysound.analytics.source.rai_analytics

import android.util.Log
import ralralio.android.sdk.events.ActionEvent
import ralralio.android.sdk.events.MediaEvent
import ralralio.android.sdk.events.PageViewEvent

/**
 * Writes the media event to Logcat under the "ralraLio" tag. The action is uppercased for the
 * heading, so "play" shows as "PLAY".
 */
@Suppress("all")
fun MediaEvent.logTrack() {
    val eventType = parameters.action.uppercase()
    Log.i(
        "ralraLio",
        "tracking " + eventType +
                " media event on " + pageName + " with MediaParameters : name -> " + parameters.name +
                ", eventType -> " + parameters.action +
                ", position -> " + parameters.position +
                ", duration -> " + parameters.duration +
                ", volume : " + parameters.soundVolume +
                ", muted -> " + parameters.soundIsMuted +
                ", and EventParameters : " + getEventParameters()
    )
}

/**
 * Logs an action event with its parameters; user categories go through toHasMap only when present,
 * so a missing value prints as null.
 */
@Suppress("all")
fun ActionEvent.logTack() {
    Log.i("ralraLio", "tracking CLICK  event on ${this.name} with eventParameters : ${this.eventParameters} and userParameters : ${this.userCategories?.toHasMap()}")
}

@Suppress("all")
fun PageViewEvent.logTrack() {
    // Each page field is read through a safe call, so a null pageParameters prints null instead of
    // throwing.
    Log.i("ralraLio", "tracking page : $name with pageParameters : ${this.pageParameters?.parameters} and pageCategories : ${this.pageParameters?.getPageCategory()} and search ${pageParameters?.getSearch()} and userParameters : ${this.userCategories}")
}
