/*
 * Callback instance that performs no action when called, returning only Unit.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

@Suppress("KotlinAnonymousObjectToLambda")
internal val GoToPairedDevicesCallback = object : () -> Unit {
    override fun invoke()
    { // No-op
    }
}
