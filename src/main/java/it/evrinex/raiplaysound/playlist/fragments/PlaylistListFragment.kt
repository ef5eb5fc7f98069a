/*
 * Shows the user's playlists so that the item named in the navigation arguments can be added to
 * one of them, with a trailing entry for creating a new playlist. onAttach resolves the listener
 * from the grandparent fragment, onCreate registers observers on three view-model streams, and
 * onViewCreated builds the adapter and then requests the playlists. Load and add outcomes drive
 * the progress bar and are reported to the listener, while picking a playlist enables the action
 * button. The observers use binding and adapter, which are only assigned in onCreateView and
 * onViewCreated.
 */
package it.evrinex.raiplaysound.playlist.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.FragmentPlaylistListBinding
import it.evrinex.raiplaysound.playlist.adapter.PlaylistAdapter
import it.evrinex.raiplaysound.playlist.viewmodel.PlaylistDialogViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlaylistListFragment : Fragment() {

    private lateinit var listener: PlaylistListFragmentListener
    private val playlistDialogViewModel: PlaylistDialogViewModel by viewModel()
    private lateinit var binding: FragmentPlaylistListBinding
    private lateinit var adapter: PlaylistAdapter
    private val args: PlaylistListFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A success swaps in the list, loading hides the list behind the progress bar, and an
        // error restores the list before telling the listener.
        playlistDialogViewModel.observePlaylistLiveData(this) { viewState ->
            when (viewState) {
                is ViewState.OnSuccess -> {
                    // toMutableList gives a fresh copy, so setupUi can append the placeholder
                    // without altering the list the view model emitted.
                    setupUi(viewState.value.toMutableList())
                }
                is ViewState.OnLoading -> {
                    onLoading(true)
                }
                is ViewState.OnError -> {
                    onLoading(false)
                    listener.getAllPlaylistError()
                }
            }
        }

        playlistDialogViewModel.observeAddItemLiveData(this) { viewState ->
            when (viewState) {
                is ViewState.OnSuccess -> {
                    onLoading(false)
                    listener.addItemToPlaylistSuccess()
                }
                is ViewState.OnLoading -> {
                    onLoading(true)
                }
                is ViewState.OnError -> {
                    onLoading(false)
                    listener.addItemToPlaylistError()
                }
            }
        }

        // Any emitted selection makes the add button usable; the payload itself is not used here.
        playlistDialogViewModel.observeSelectedPlaylistLiveData(this) {
            binding.actionButton.isEnabled = true
            binding.actionButton.alpha = 1.0F
        }
    }

    /**
     * Toggles the list and the progress bar as a pair, so exactly one of them is visible.
     */
    private fun onLoading(isLoading: Boolean) {
        binding.listRecyclerview.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.playlistProgressbar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun setupUi(list: MutableList<Playlist>) {
        onLoading(false)
        // Appending last puts the create-playlist entry after every real playlist, and an empty
        // result shows only that entry.
        list.add(addNewPlaylistItemBuilder())
        CoroutineScope(Dispatchers.Main).launch {
            adapter.update(list)
        }

    }

    // Placeholder entry shown at the end of the list to create a new playlist
    private fun addNewPlaylistItemBuilder(): Playlist {
        return Playlist("", "", "add_playlist_item", 0, "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPlaylistListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleTextview.text = getString(R.string.add_to_playlist_label)
        binding.listRecyclerview.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.actionButton.setOnClickListener {
            // Only the item's unique name and path id from the navigation arguments are passed;
            // the target playlist is not an argument of this call.
            playlistDialogViewModel.addItemToPlaylist(args.itemUniqueName, args.itemPathId)
        }
        binding.cancelButton.setOnClickListener {
            listener.cancel()
        }
        adapter = PlaylistAdapter { clickedPlaylist ->
            if (clickedPlaylist.uname == "add_playlist_item") {
                listener.onNewPlaylistClick()
            } else {
                playlistDialogViewModel.selectedPlaylist = clickedPlaylist
            }
        }
        binding.listRecyclerview.adapter = adapter
        // Runs after every layout pass and adds padding only when some item is cut off. For
        // example, with 6 items and position 3 as the last fully visible one, 3 < 5, so the
        // padding is applied.
        binding.listRecyclerview.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (isRecyclerScrollable()) {
                binding.listRecyclerview.setPadding(0, resources.getDimensionPixelSize(R.dimen.medium_margin), 0, resources.getDimensionPixelSize(R.dimen.xxxlarge_margin))
            }
        }

        // Requested only after the adapter exists, because the success handler calls
        // adapter.update.
        playlistDialogViewModel.getAllPlaylist()

    }

    private fun isRecyclerScrollable(): Boolean {
        val lm: LinearLayoutManager = binding.listRecyclerview.layoutManager as LinearLayoutManager

        // With no adapter the count falls back to 0, giving -1 on the right. When no item is fully
        // visible, the layout manager reports -1, and -1 < -1 is false, so an empty list never
        // counts as scrollable.
        return lm.findLastCompletelyVisibleItemPosition() < (binding.listRecyclerview.adapter?.itemCount ?: 0) - 1

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener must be the parent of the parent fragment. Any other host fails here with
        // IllegalArgumentException instead of at the first callback.
        if (parentFragment?.parentFragment !is PlaylistListFragmentListener) {
            throw IllegalArgumentException("Fragment must be implements PlaylistListFragmentListener")
        }
        listener = parentFragment?.parentFragment as PlaylistListFragmentListener
    }

    /**
     * Callbacks the grandparent fragment implements to react to cancel, load failure, the add
     * outcome and the create-playlist entry.
     */
    interface PlaylistListFragmentListener {
        fun cancel()
        fun getAllPlaylistError()
        fun addItemToPlaylistSuccess()
        fun addItemToPlaylistError()
        fun onNewPlaylistClick()
    }

}
