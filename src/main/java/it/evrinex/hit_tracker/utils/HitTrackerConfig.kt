/*
 * Groups an endpoint string with the StaticParams that mapToRequest copies into request bodies.
 */
package it.evrinex.hit_tracker.utils

data class HitTrackerConfig(
    val endpoint: String,
    val staticParams: StaticParams
)
