/*
 * Grid version of AudioListFragment for playlists. Its ids and tab label come from the Bundle
 * filled by newInstance, no set path is preselected, and no tab listener is registered, so filter
 * choices are not reported to a tab.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import it.evrinex.raiplaysound.catalog_mobile.R

class PlaylistItemListFragment : AudioListFragment() {
    /**
     * The span count comes from the playlist_span_number integer resource. The manager itself is
     * built with requireContext(), so this must be called while the fragment is attached.
     */
    override fun layoutManager(context: Context): GridLayoutManager {
        return GridLayoutManager(
            requireContext(),
            context.resources.getInteger(R.integer.playlist_span_number),
            GridLayoutManager.VERTICAL,
            false
        )
    }

    override fun programPathId(arguments: Bundle): String
        = arguments.getString(PATH_ID,"")

    override fun programId(arguments: Bundle): String
        = arguments.getString(ID,"")

    override fun programSelectedSetPath(arguments: Bundle): String? = null

    override fun tabLabel(arguments: Bundle): String
        = arguments.getString(TAB_LABEL,"")

    companion object {
        private const val PATH_ID = "path_id"
        private const val ID = "id"
        private const val TAB_LABEL = "tab_label"

        fun newInstance(id: String, pathId: String, tabLabel: String): Fragment =
            PlaylistItemListFragment().apply {
                arguments = Bundle().apply {
                    putString(ID, id)
                    putString(PATH_ID, pathId)
                    putString(TAB_LABEL, tabLabel)
                }
            }
    }
}
