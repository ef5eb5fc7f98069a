/*
 * Combines a per-call name and type with the fixed domain, namespace and source from StaticParams
 * to build request bodies.
 */
package it.evrinex.hit_tracker.remote.mapper

import it.evrinex.hit_tracker.remote.model.HitTrackerRequest
import it.evrinex.hit_tracker.remote.model.HitTrackerSearchRequest
import it.evrinex.hit_tracker.utils.StaticParams

fun StaticParams.mapToRequest(uniquename: String, type: String): HitTrackerRequest = HitTrackerRequest(
    uniquename,
    this.domain,
    this.namespace,
    this.source,
    type
)

/**
 * Passing an action selects this overload, which builds the search request instead of the plain
 * one.
 */
fun StaticParams.mapToRequest(uniquename: String, type: String, action: String): HitTrackerSearchRequest = HitTrackerSearchRequest(
    uniquename,
    this.domain,
    this.namespace,
    this.source,
    type,
    action
)
