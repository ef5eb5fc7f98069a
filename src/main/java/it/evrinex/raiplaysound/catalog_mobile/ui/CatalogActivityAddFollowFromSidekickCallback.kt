/*
 * Callback object that does nothing when invoked by its callers.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

@Suppress("KotlinAnonymousObjectToLambda")
internal val AddFollowFromSidekickCallback = object : () -> Unit {
    override fun invoke()
    { // No-op
    }
}
