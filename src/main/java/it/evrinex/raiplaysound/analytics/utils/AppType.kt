/*
 * Enumerates the three app form factors that analytics code distinguishes.
 */
package it.evrinex.raiplaysound.analytics.utils

enum class AppType{ MOBILE, TELEVISION, AUTO }
