@file:JvmName("AppTypeKt")

package it.evrinex.raiplaysound.core.utils.ext

/**
 * The key's value equals its own name, so renaming the value changes the key.
 */
const val APP_TYPE = "APP_TYPE"
