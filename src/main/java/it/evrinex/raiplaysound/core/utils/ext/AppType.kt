/*
 * Lists the two app variants plus a shared string key.
 */
package it.evrinex.raiplaysound.core.utils.ext

enum class AppType {
    MOBILE,
    TV
}

const val APP_TYPE = "APP_TYPE"
