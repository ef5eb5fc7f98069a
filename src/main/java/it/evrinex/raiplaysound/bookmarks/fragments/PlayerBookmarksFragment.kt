/*
 * Shows the bookmarks of one audio item in a dialog, loads them through a view model and passes
 * user actions up to a listener. onAttach takes the listener from the grandparent fragment.
 * onCreate subscribes to the list state, onCreateView inflates the binding, and onViewCreated
 * builds the list and then asks for the bookmarks by uname. Loading shows the progress bar,
 * success fills the list or shows the empty group, and error shows a message and closes the
 * dialog.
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
import it.evrinex.raiplaysound.bookmarks.adapter.BookmarksItemsAdapter
import it.evrinex.raiplaysound.bookmarks.viewmodel.BookmarkCRUDViewModel
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.FragmentPlayerBookmarksBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlayerBookmarksFragment : Fragment(), BookmarksItemsAdapter.OnBookmarksListener {

    private lateinit var binding: FragmentPlayerBookmarksBinding
    private val bookmarkCRUDViewModel: BookmarkCRUDViewModel by viewModel()

    private lateinit var bookmarksAdapter: BookmarksItemsAdapter

    private val args by navArgs<PlayerBookmarksFragmentArgs>()

    private lateinit var listener: PlayerBookmarksFragmentListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer touches binding and bookmarksAdapter, which are set only in onCreateView
        // and onViewCreated, so the list request is made at the end of onViewCreated, after both
        // exist.
        bookmarkCRUDViewModel.observeBookmarksList(this) { state ->
            when (state) {
                is ViewState.OnLoading -> {
                    binding.loadingProgressbar.visibility = View.VISIBLE
                    binding.listRecyclerview.visibility = View.GONE
                }
                is ViewState.OnSuccess -> setupUI(state.value)
                is ViewState.OnError -> {
                    requireContext().buildMessage(
                        RaiPlaySoundConfiguration.config?.messages?.get("genericErrorComunicationMessage")
                            .orEmpty()
                    )
                    // On error the dialog closes right after the generic message, and the view
                    // stays in whatever state it was in.
                    listener.dialogDismiss()
                }
            }
        }
    }


    private fun setupUI(value: List<Bookmark>) {
        binding.loadingProgressbar.visibility = View.GONE
        // An empty list leaves the adapter untouched and hides the recycler, so earlier items are
        // not shown.
        if (value.isEmpty()) {
            binding.root.requestFocus()
            binding.emptyGroup.visibility = View.VISIBLE
            binding.listRecyclerview.visibility = View.GONE
        } else {
            bookmarksAdapter.update(value)
            // The content description carries the audio title, and it is set before focus moves to
            // the root.
            binding.root.contentDescription =
                getString(R.string.bookmark_player_fragment_content_description, args.audioTitle)
            binding.root.requestFocus()
            binding.listRecyclerview.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentPlayerBookmarksBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.let {
            it.titleTextview.text = this.getString(R.string.bookmarks_title)
            it.subtitleTextview.text = args.audioTitle
            it.listRecyclerview.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                bookmarksAdapter = BookmarksItemsAdapter(this@PlayerBookmarksFragment)
                adapter = bookmarksAdapter
            }
            it.closeButton.setOnClickListener {
                listener.dialogDismiss()
            }
            // Runs after every layout pass and adds top and bottom padding only when the list
            // cannot show its last item fully; the padding is never taken away later.
            binding.listRecyclerview.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                if (isRecyclerScrollable()) {
                    binding.listRecyclerview.setPadding(
                        0, resources.getDimensionPixelSize(R.dimen.medium_margin),
                        0, resources.getDimensionPixelSize(R.dimen.xxxlarge_margin)
                    )
                }
            }
        }
        // The bookmarks are requested with the uname from the navigation arguments.
        bookmarkCRUDViewModel.getBookmarksList(args.uname)
    }

    private fun isRecyclerScrollable(): Boolean {
        val layoutManager = binding.listRecyclerview.layoutManager as LinearLayoutManager
        val adapter = binding.listRecyclerview.adapter
        // With 10 items and index 6 the last fully visible one, 6 < 9 gives true. With 0 items the
        // result is -1 < -1, which is false.
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        return lastVisibleItemPosition < (adapter?.itemCount ?: 0) - 1
    }

    /**
     * A checked click has no effect here.
     */
    override fun onCheckedClick() {
    }

    /**
     * pathId and uname are ignored, and only the position goes to the listener.
     */
    override fun goToPlayer(pathId: String, uname: String, position: Int) {
        listener.goToPlayerSeek(position)
    }

    /**
     * The bookmark's elapsedSeconds becomes the listener's second argument.
     */
    override fun openMenu(bookmark: Bookmark) {
        listener.openMenu(
            bookmark.idSegnalibro,
            bookmark.pathId,
            bookmark.elapsedSeconds
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the grandparent fragment is checked, not the parent or the activity. Any other host
        // throws, so the fragment fails at attach, before any listener call.
        if (parentFragment?.parentFragment is PlayerBookmarksFragmentListener) {
            listener = parentFragment?.parentFragment as PlayerBookmarksFragmentListener
        } else {
            throw IllegalArgumentException("Fragment must be implements PlayerBookmarksFragmentListener")
        }
    }


    /**
     * The host implements this to close the dialog, open a bookmark's menu or seek the player.
     */
    interface PlayerBookmarksFragmentListener {
        fun dialogDismiss()
        fun openMenu(bookmarkId: String, pathId: String, second: Int)
        fun goToPlayerSeek(position: Int)
    }
}
