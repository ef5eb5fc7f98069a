/*
 * Shows a fixed list of three bookmark actions (share, update, delete) and passes the chosen key,
 * with the bookmark id, path id and elapsed seconds from the navigation arguments, to a listener.
 * The listener is found in onAttach, which runs before onCreateView connects the close button and
 * option clicks to it. The listener must be the fragment two levels up.
 */
package it.evrinex.raiplaysound.bookmarks.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.common.OptionAdapter
import it.evrinex.raiplaysound.common.OptionItem
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.FragmentPlayerOptionBinding

class BookmarksOptionFragment : Fragment() {

    /**
     * Read lazily from the fragment arguments, so a missing or null id only throws the first time
     * an option is clicked.
     */
    private val args: BookmarksOptionFragmentArgs by navArgs()
    private lateinit var binding: FragmentPlayerOptionBinding
    private lateinit var listener: BookmarksOptionFragmentListener

    companion object {
        /**
         * These keys identify each OptionItem and are handed back unchanged to
         * onActionBookmarkClick.
         */
        const val SHARE = "SHARE"
        const val UPDATE = "UPDATE"
        const val DELETE = "DELETE"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        binding = FragmentPlayerOptionBinding.inflate(inflater)
        // The shared option layout's title and progress bar are hidden, so only the list and close
        // button show.
        binding.titleTextview.visibility = View.GONE

        binding.closeButton.setOnClickListener {
            listener.dialogDismiss()
        }

        binding.listRecyclerview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val optionAdapter = OptionAdapter{onOptionClick(it)}
        // The list is filled before the adapter is attached.
        optionAdapter.update(getOptionList())
        binding.listRecyclerview.adapter = optionAdapter

        binding.progressbar.visibility = View.GONE

        return binding.root
    }

    private fun getOptionList() : List<OptionItem> {
        return listOf(
                OptionItem(SHARE, getString(R.string.bookmark_share), R.drawable.ic_share_minimal, false),
                OptionItem(UPDATE, getString(R.string.bookmark_update), R.drawable.ic_go_to_episode, false),
                OptionItem(DELETE, getString(R.string.bookmark_delete), R.drawable.ic_trash, false, R.color.red)
        )
    }

    override fun onAttach(context: Context) {
        // If parentFragment is null, or the grandparent does not implement the interface, the
        // is-check fails and attach throws IllegalArgumentException.
        super.onAttach(context)
        // The listener is the grandparent fragment hosting this dialog's container
        if(parentFragment?.parentFragment is BookmarksOptionFragmentListener)
            listener = parentFragment?.parentFragment as BookmarksOptionFragmentListener
        else
            throw IllegalArgumentException("Fragment must be implements BookmarksOptionFragmentListener")
    }

    internal fun onOptionClick(key: String) {
        // elapsedSecond is 0 when the caller did not set it.
        listener.onActionBookmarkClick(key, args.bookmarkId, args.pathId, args.elapsedSecond)
    }

    /**
     * Implemented by the hosting fragment, which handles the action and closes the dialog.
     */
    interface BookmarksOptionFragmentListener {
        fun dialogDismiss()
        fun onActionBookmarkClick(key: String, bookmarkId: String, pathId: String, seconds: Int)
    }
}
