/*
 * Maps a lowercased media path to a stream type label by substring and pattern checks.
 */
package it.evrinex.raiplaysound.player_core.media.utils

fun inferContentType(path: String): String {
    return path.lowercase().let {
        if (it.endsWith(".mpd").or(it.contains(".mpd")).or(it.contains("format=mpd")))
            "TYPE_DASH"
        else if (it.endsWith(".m3u8").or(it.contains(".m3u8")).or(it.contains("format=m3u8")))
            "TYPE_HLS"
        else if (it.matches(Regex(".*\\.ism(l)?(/manifest(\\(.+\\))?)?"))) "TYPE_SS"
        else "TYPE_OTHER"
    }
}
