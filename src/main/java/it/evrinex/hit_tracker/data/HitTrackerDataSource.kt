/*
 * Declares two tracking calls, one tagged with a type and one with an action, each aimed at a URL.
 */
package it.evrinex.hit_tracker.data

import it.evrinex.hit_tracker.utils.StaticParams

interface HitTrackerDataSource {

    fun sendTrack(
        url: String,
        staticParams: StaticParams,
        uniqueName: String,
        type: String,
    )

    fun sendActionTrack(
        url: String,
        staticParams: StaticParams,
        uniqueName: String,
        action: String,
    )
}
