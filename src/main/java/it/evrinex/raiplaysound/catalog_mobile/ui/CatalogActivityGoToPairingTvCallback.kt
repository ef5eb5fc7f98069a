/*
 * Internal callback object; invoking it does nothing and returns Unit.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

@Suppress("KotlinAnonymousObjectToLambda")
internal val GoToPairingTvCallback = object : () -> Unit {
    override fun invoke()
    { // No-op
    }
}
