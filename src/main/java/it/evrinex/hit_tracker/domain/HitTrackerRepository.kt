/*
 * Declares the two tracking calls the use cases make: a content hit that carries a type, and a
 * player action hit.
 */
package it.evrinex.hit_tracker.domain

import it.evrinex.hit_tracker.utils.StaticParams

interface HitTrackerRepository {

    fun sendTrack(url: String, staticParams: StaticParams, uniqueName: String, type: String)
    fun sendActionTrack(url: String, staticParams: StaticParams, uniqueName: String, action: String)

}
