package it.evrinex.raiplaysound.core.utils

/**
 * A dotted version name ("5.4.0") compared part by part as numbers; a missing part counts as 0.
 * A part that is not a number throws NumberFormatException.
 */
class VersionComparable(version: String) : Comparable<VersionComparable> {

    private val parts: List<Int> = version.split(".").map { it.trim().toInt() }

    override fun compareTo(other: VersionComparable): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val compared = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (compared != 0) return compared
        }
        return 0
    }
}
