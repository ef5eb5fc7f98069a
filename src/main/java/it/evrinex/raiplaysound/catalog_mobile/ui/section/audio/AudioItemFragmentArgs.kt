/*
 * Carries the four arguments of the audio item screen through a Bundle. toBundle writes each value
 * under its field name and fromBundle reads it back under the same key. All four arguments are
 * required: fromBundle throws IllegalArgumentException when a key is absent, or when a string key
 * is present but holds null.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.audio

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class AudioItemFragmentArgs(
    val pathId: String,
    val parentId: String,
    val parentPathId: String,
    val autoplayProgress: Int
) : NavArgs {
    /**
     * These key strings must match the ones fromBundle reads, or the round trip fails with a
     * missing-argument exception.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("pathId", this.pathId)
        result.putString("parentId", this.parentId)
        result.putString("parentPathId", this.parentPathId)
        result.putInt("autoplayProgress", this.autoplayProgress)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AudioItemFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(AudioItemFragmentArgs::class.java.classLoader)
            val pathId: String?
            if (bundle.containsKey("pathId")) {
                pathId = bundle.getString("pathId")
                // containsKey alone is not enough, because a key can be present and still map to
                // null.
                if (pathId == null) {
                    throw IllegalArgumentException("Argument \"pathId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pathId\" is missing and does not have an android:defaultValue")
            }
            val parentId: String?
            if (bundle.containsKey("parentId")) {
                parentId = bundle.getString("parentId")
                if (parentId == null) {
                    throw IllegalArgumentException("Argument \"parentId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"parentId\" is missing and does not have an android:defaultValue")
            }
            val parentPathId: String?
            if (bundle.containsKey("parentPathId")) {
                parentPathId = bundle.getString("parentPathId")
                if (parentPathId == null) {
                    throw IllegalArgumentException("Argument \"parentPathId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"parentPathId\" is missing and does not have an android:defaultValue")
            }
            // The key is checked first because getInt returns 0 for a missing key, which could not
            // be told apart from a real progress of 0.
            if (bundle.containsKey("autoplayProgress")) {
                return AudioItemFragmentArgs(pathId, parentId, parentPathId, bundle.getInt("autoplayProgress"))
            } else {
                throw IllegalArgumentException("Required argument \"autoplayProgress\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
