/*
 * Vertical-list version of AudioListFragment. It reads its program ids, selected set path and tab
 * label from the Bundle filled by newInstance, and it also registers the tab listener that is told
 * when the user picks a filter.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

class AudioItemListFragment : AudioListFragment() {
    override fun layoutManager(context: Context): LinearLayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    override fun programPathId(arguments: Bundle): String
        = arguments.getString(PATH_ID,"")

    override fun programId(arguments: Bundle): String
        = arguments.getString(ID,"")

    /**
     * An absent key yields "", which the base class treats as no selection, so it falls back to
     * the filter already marked active.
     */
    override fun programSelectedSetPath(arguments: Bundle): String? =
        arguments.getString(SET,"")

    override fun tabLabel(arguments: Bundle): String =
        arguments.getString(TAB_LABEL,"")

    companion object {
        private const val PATH_ID = "path_id"
        private const val ID = "id"
        private const val SET = "set"
        private const val TAB_LABEL = "tab_label"

        fun newInstance(
            id: String,
            pathId: String,
            set: String?,
            tabLabel: String,
            listener: AudioListFragment.OnAudioListFragmentTabListener?
        ): Fragment =
            AudioItemListFragment().apply {
            arguments = Bundle().apply {
                putString(ID, id)
                putString(PATH_ID, pathId)
                // A null set is stored as "", so the Bundle always holds a string for this key.
                putString(SET, set ?: "")
                putString(TAB_LABEL, tabLabel)
            }
            setAudioListTabListener(listener)
        }
    }
}
