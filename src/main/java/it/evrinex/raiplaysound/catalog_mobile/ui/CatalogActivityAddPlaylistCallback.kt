/*
 * Function-typed internal value; calling it changes no state and returns Unit.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

@Suppress("KotlinAnonymousObjectToLambda")
internal val AddPlaylistCallback = object : () -> Unit {
    override fun invoke()
    { // No-op
    }
}
