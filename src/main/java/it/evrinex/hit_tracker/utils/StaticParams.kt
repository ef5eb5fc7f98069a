/*
 * Holds the domain, namespace and source that both mapToRequest overloads copy into request
 * bodies.
 */
package it.evrinex.hit_tracker.utils

data class StaticParams(
    val domain: String,
    val namespace: String,
    val source: String
)
