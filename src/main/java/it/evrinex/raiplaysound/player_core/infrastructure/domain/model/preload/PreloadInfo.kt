/*
 * Holds the preload values PreloadMapper reads from a Bundle: four display strings and a flag
 * named preloadEnd.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.model.preload

data class PreloadInfo(
    val title: String,
    val subtitle: String,
    val intervalTime: String,
    val image: String,
    val preloadEnd: Boolean
) {
    /**
     * Prints all five fields and wraps each of the four strings in single quotes.
     */
    override fun toString(): String {
        return "PreloadInfo(title='$title', subtitle='$subtitle', intervalTime='$intervalTime', image='$image', preloadEnd=$preloadEnd)"
    }
}
