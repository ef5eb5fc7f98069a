/*
 * Internal callback whose invocation has no effect beyond returning Unit.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

@Suppress("KotlinAnonymousObjectToLambda")
internal val AddplaylistFromSidekickCallback = object : () -> Unit {
    override fun invoke()
    { // No-op
    }
}
