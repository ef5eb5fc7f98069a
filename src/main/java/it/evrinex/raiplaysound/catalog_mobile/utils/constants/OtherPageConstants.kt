/*
 * Holds the two keys of the other page and a list of them in order.
 */
package it.evrinex.raiplaysound.catalog_mobile.utils.constants

object OtherPageConstants {

    const val CMP_KEY = "cmp"
    const val WEB_KEY = "web"

    val otherPageList = listOf(CMP_KEY, WEB_KEY)

}
