/*
 * Carries the five arguments of the load-more screen between a Bundle and a typed value. toBundle
 * and fromBundle both use each property's name as its key, so the two must stay in step whenever a
 * property is renamed or added.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoadMoreAudioListFragmentArgs(
    val isLinearLayoutManager: Boolean,
    val programName: String,
    val pathId: String,
    val programId: String,
    val programPathId: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isLinearLayoutManager", this.isLinearLayoutManager)
        result.putString("programName", this.programName)
        result.putString("pathId", this.pathId)
        result.putString("programId", this.programId)
        result.putString("programPathId", this.programPathId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoadMoreAudioListFragmentArgs {
            bundle.classLoader = LoadMoreAudioListFragmentArgs::class.java.classLoader
            val __isLinearLayoutManager : Boolean
            // Every argument is required: a missing key throws IllegalArgumentException, with no
            // default to fall back on.
            if (bundle.containsKey("isLinearLayoutManager")) {
                // The Boolean is read only after the containsKey check, because getBoolean on its
                // own returns false for an absent key.
                __isLinearLayoutManager = bundle.getBoolean("isLinearLayoutManager")
            } else {
                throw IllegalArgumentException("Required argument \"isLinearLayoutManager\" is missing and does not have an android:defaultValue")
            }
            val __programName : String
            if (bundle.containsKey("programName")) {
                // For each string, a key that is present but holds null also throws, so callers
                // must pass non-null values such as ""; onLoadMoreClick does this with its ""
                // fallbacks.
                __programName = bundle.getString("programName")
                    ?: throw IllegalArgumentException("Argument \"programName\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"programName\" is missing and does not have an android:defaultValue")
            }
            val __pathId : String
            if (bundle.containsKey("pathId")) {
                __pathId = bundle.getString("pathId")
                    ?: throw IllegalArgumentException("Argument \"pathId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"pathId\" is missing and does not have an android:defaultValue")
            }
            val __programId : String
            if (bundle.containsKey("programId")) {
                __programId = bundle.getString("programId")
                    ?: throw IllegalArgumentException("Argument \"programId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"programId\" is missing and does not have an android:defaultValue")
            }
            val __programPathId : String
            if (bundle.containsKey("programPathId")) {
                __programPathId = bundle.getString("programPathId")
                    ?: throw IllegalArgumentException("Argument \"programPathId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"programPathId\" is missing and does not have an android:defaultValue")
            }
            // Constructor order follows the declared properties: flag, programName, pathId,
            // programId, programPathId.
            return LoadMoreAudioListFragmentArgs(__isLinearLayoutManager, __programName, __pathId,
                    __programId, __programPathId)
        }
    }
}
