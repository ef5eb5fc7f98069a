package it.evrinex.raiplaysound.core.utils.ext

/**
 * Two app variants; a `when` over AppType needs only MOBILE and TV.
 */
enum class AppType {
    MOBILE,
    TV
}
