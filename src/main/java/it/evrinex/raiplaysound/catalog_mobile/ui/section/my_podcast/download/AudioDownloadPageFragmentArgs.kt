/*
 * Carries the two required navigation arguments for the download page and converts them to and
 * from a Bundle under the keys program_path_id and podcast_name. fromBundle throws
 * IllegalArgumentException both when a key is missing and when it is present with a null value, so
 * a built instance always holds two non-null strings.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download

import android.os.Bundle

import androidx.navigation.NavArgs

data class AudioDownloadPageFragmentArgs(
    val programPathId: String,
    val podcastName: String
) : NavArgs {

    /**
     * Uses the same keys that fromBundle reads, so toBundle followed by fromBundle gives an equal
     * instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("program_path_id", this.programPathId)
        result.putString("podcast_name", this.podcastName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AudioDownloadPageFragmentArgs {
            bundle.classLoader = AudioDownloadPageFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("program_path_id")) {
                throw IllegalArgumentException("Required argument \"program_path_id\" is missing and does not have an android:defaultValue")
            }

            // A key can exist yet map to null, hence this second check after containsKey.
            val programPathId: String? = bundle.getString("program_path_id")
            if (programPathId == null) {
                throw IllegalArgumentException("Argument \"program_path_id\" is marked as non-null but was passed a null value.")
            } else if (!bundle.containsKey("podcast_name")) {
                throw IllegalArgumentException("Required argument \"podcast_name\" is missing and does not have an android:defaultValue")
            }

            val podcastName: String? = bundle.getString("podcast_name")
            if (podcastName == null) {
                throw IllegalArgumentException("Argument \"podcast_name\" is marked as non-null but was passed a null value.")
            }
            return AudioDownloadPageFragmentArgs(programPathId, podcastName)
        }
    }
}
