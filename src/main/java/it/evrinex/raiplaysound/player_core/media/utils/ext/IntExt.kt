/*
 * Formats a count with a singular or plural label, or blank for zero.
 */
package it.evrinex.raiplaysound.player_core.media.utils.ext

fun Int.appendLabel(label: String, singularLabel: String): String = when (this) {
    0 -> ""
    1 -> "$this $singularLabel"
    else -> "$this $label"
}
