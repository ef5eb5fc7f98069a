/*
 * Shows the bookmarks saved under one `uname` and lets the user select several of them and delete
 * them together. The observers are registered in `onCreate`, and `onViewCreated` builds the
 * adapter and then requests the list. Each successful load goes through `setupUI`, which either
 * restores the selection kept in the view model or clears it. Adapter callbacks keep the header
 * checkbox, the delete button and the view model's selection state in step. Playback and the item
 * menu are passed on to the host activity, which `onAttach` requires to implement
 * `BoookmarkListFragmentListener`.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.bookmarks

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.bookmarks.adapter.BookmarksItemsAdapter
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentBookmarksItemPageBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.bookmarks.BookmarksListViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.SimpleBottomDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the adapter's `OnBookmarksListener`, so row taps, checkbox changes and menu requests
 * come back here.
 */
class BookmarksListFragment : BaseCatalogFragment(), BookmarksItemsAdapter.OnBookmarksListener {

    /**
     * The selection mode and selected items live here rather than in the fragment, so they outlive
     * a recreated view.
     */
    private val bookmarksListViewModel: BookmarksListViewModel by viewModel()
    private val args: BookmarksListFragmentArgs by navArgs()

    private lateinit var binding: FragmentBookmarksItemPageBinding
    private lateinit var bookmarkAdapter: BookmarksItemsAdapter
    /**
     * Assigned in `onAttach`, which throws unless the host implements the interface, so it is set
     * before any adapter callback can use it.
     */
    private lateinit var listener: BoookmarkListFragmentListener

    /**
     * Set to true after a delete is confirmed, so the next list load takes the reset branch in
     * `setupUI` instead of restoring the old selection; that branch then sets it back to false.
     */
    private var deleteItems: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel(){
        bookmarksListViewModel.observeAllBookmarks(this) { viewState ->
            when (viewState) {
                is ViewState.OnSuccess -> {
                    setupUI(viewState.value)
                }

                is ViewState.OnError -> {
                    onError()
                }

                is ViewState.OnLoading -> {
                    onLoading()
                }
            }
        }

        // Only reports the result as a message. A missing configuration or missing key falls back
        // to an empty message, and the loading state is ignored.
        bookmarksListViewModel.observeDeleteBookmarks(this) { viewState ->
            when (viewState) {
                is ViewState.OnSuccess -> {
                    requireContext().buildMessage(getString(R.string.delete_bookmarks_message))
                }

                is ViewState.OnError -> {
                    requireContext().buildMessage(
                        RaiPlaySoundConfiguration.getConfig()?.messages?.get("genericErrorComunicationMessage")
                            ?: ""
                    )
                }

                is ViewState.OnLoading -> {

                }
            }
        }
    }

    /**
     * Passing an empty list makes `setupUI` leave the screen, so a load error closes the page and
     * then shows the generic error message.
     */
    private fun onError() {
        binding.loadingProgressbar.visibility = View.GONE
        setupUI(emptyList())
        requireContext().buildMessage(
            RaiPlaySoundConfiguration.getConfig()?.messages?.get("genericErrorComunicationMessage")
                ?: ""
        )

    }

    private fun setupUI(
        bookmarkList: List<Bookmark>
    ) {
        // An empty result, including the one `onError` passes, pops this screen instead of showing
        // an empty list.
        if(bookmarkList.isEmpty()){
            requireActivity().onBackPressed()
        } else {
            binding.loadingProgressbar.visibility = View.GONE
            bookmarkAdapter.update(bookmarkList)
            // Restores selection after the view is recreated. For example, if rows 0 and 2 were
            // selected before a rotation, the saved `SparseBooleanArray` is reapplied and select
            // mode is switched back on. This is skipped right after a delete.
            if (bookmarksListViewModel.currentSelectedMode && !deleteItems) {
                bookmarkAdapter.restoreSelectedItems(true, bookmarksListViewModel.currentSelectedItems)
                goToSelectMode(true)
            } else {
                // This branch clears the selection in both the adapter and the view model, so
                // stale positions are not carried over to a changed list.
                deleteItems = false
                bookmarkAdapter.restoreSelectedItems(false, SparseBooleanArray())
                bookmarksListViewModel.currentSelectedItems = SparseBooleanArray()
                bookmarksListViewModel.currentSelectedMode = false
            }
            binding.successViewsGroup.visibility = View.VISIBLE
            binding.episodeCountTextview.text = getString(R.string.bookmarks_count,bookmarkList.size)
            // `INVISIBLE` rather than `GONE` keeps the count's space in the layout while select
            // mode hides it.
            binding.episodeCountTextview.visibility =
                if (bookmarkAdapter.selectMode) View.INVISIBLE else View.VISIBLE
            binding.deleteButton.text =
                getString(R.string.delete_selected_label, bookmarkAdapter.getSelectedItems().size)
        }
    }

    private fun onLoading() {
        binding.loadingProgressbar.visibility = View.VISIBLE
        binding.successViewsGroup.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBookmarksItemPageBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        // Runs after `initUI` so that `bookmarkAdapter` exists before any success state reaches
        // `setupUI`.
        bookmarksListViewModel.getAllBookmarks(args.uname)
    }

    private fun initUI() {
        binding.root.requestFocus()
        binding.headerLayout.pageTitleTextview.text = args.title
        binding.headerLayout.pageTitleTextview.contentDescription =
            getString(R.string.bookmarks_title_header_content_description, args.title)
        binding.managePlaylistTextview.contentDescription =
            getString(R.string.manage_bookmarks_item_content_description)

        binding.headerLayout.backImage.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The label doubles as the mode flag. If it reads `manage_playlist`, the click enters
        // select mode; otherwise it leaves it. After `goToSelectMode` has changed the label, the
        // check below finds `manage_playlist` only when the click has just left select mode, and
        // only then is the saved selection cleared.
        binding.managePlaylistTextview.setOnClickListener {
            goToSelectMode(binding.managePlaylistTextview.text == getString(R.string.manage_playlist))

            if (binding.managePlaylistTextview.text == getString(R.string.manage_playlist)) {
                bookmarksListViewModel.currentSelectedItems = SparseBooleanArray()
                bookmarksListViewModel.currentSelectedMode = false
            }
        }

        bookmarkAdapter = BookmarksItemsAdapter(this)
        binding.episodeRecyclerview.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.episodeRecyclerview.adapter = bookmarkAdapter
        binding.selectedPlaylistCheckbox.text =
            getString(R.string.podcast_playlist_checkbox_unchecked_type_2)
    }

    /**
     * Switches the list and the header controls between browsing and selection. Reassigning the
     * same adapter makes the RecyclerView rebind every row, so the rows pick up the new
     * `selectMode`.
     */
    private fun goToSelectMode(active: Boolean) {
        bookmarkAdapter.selectMode = active
        binding.episodeRecyclerview.adapter = bookmarkAdapter
        if (active) {
            // Syncs the delete button, the header checkbox and the view model with the current
            // selection, which is empty or restored.
            onCheckedClick()
            binding.deleteButton.setOnClickListener {
                showDeleteCollectionDialog()
            }

            binding.managePlaylistTextview.text = getString(R.string.manage_playlist_end)
            binding.managePlaylistTextview.contentDescription =
                getString(R.string.end_manage_playlist_item_content_description)
            binding.episodeCountTextview.visibility = View.INVISIBLE
            binding.selectedPlaylistCheckbox.visibility = View.VISIBLE
            // True when nothing or only part of the list is selected; the label and the
            // accessibility text then offer "select all". Only a full selection offers "deselect
            // all".
            val playlistChecked =
                binding.selectedHalfStateImageView.visibility == View.VISIBLE || bookmarkAdapter.getSelectedItems().isEmpty()
            binding.selectedPlaylistCheckbox.text =
                if (playlistChecked) getString(R.string.podcast_playlist_checkbox_unchecked_type_2)
                else getString(R.string.podcast_playlist_checkbox_checked_type_2)
            binding.selectedPlaylistCheckbox.contentDescription =
                if (playlistChecked) getString(R.string.select_all_bookmarks_item_checkbox_content_description)
                else getString(R.string.deselect_all_bookmarks_item_checkbox_content_description)

            // Fires on every checked change, including those made in code by `onCheckedClick`, so
            // the tint, label and description always follow the checkbox state.
            binding.selectedPlaylistCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                buttonView.buttonTintList =
                    ColorStateList.valueOf(
                        resources.getColor(
                            if (isChecked) R.color.colorAccent else R.color.darkGray, null
                        )
                    )
                binding.selectedPlaylistCheckbox.text =
                    if (isChecked) getString(R.string.podcast_playlist_checkbox_checked_type_2)
                    else getString(R.string.podcast_playlist_checkbox_unchecked_type_2)
                binding.selectedPlaylistCheckbox.contentDescription =
                    if (isChecked) getString(R.string.deselect_all_bookmarks_item_checkbox_content_description)
                    else getString(R.string.select_all_bookmarks_item_checkbox_content_description)
            }

            // With a partial selection (half-state icon shown), a tap always selects everything.
            // Otherwise the new checked state decides between selecting and clearing all rows.
            binding.selectedPlaylistCheckbox.setOnClickListener {
                if (binding.selectedHalfStateImageView.visibility == View.VISIBLE) {
                    bookmarkAdapter.selectAll(true)
                } else {
                    bookmarkAdapter.selectAll(binding.selectedPlaylistCheckbox.isChecked)
                }
            }

        } else {
            // Clears the adapter selection and hides the checkbox, the half-state icon and the
            // delete button container.
            bookmarkAdapter.deselectAll()
            binding.managePlaylistTextview.text = getString(R.string.manage_playlist)
            binding.managePlaylistTextview.contentDescription =
                getString(R.string.manage_playlist_item_content_description)
            binding.episodeCountTextview.visibility = View.VISIBLE
            binding.selectedPlaylistCheckbox.visibility = View.GONE
            binding.selectedHalfStateImageView.visibility = View.GONE
            binding.buttonContainerFramelayout.visibility = View.GONE
        }
    }

    /**
     * Derives the header from selected count s and total n. The delete bar shows when s > 0, the
     * checkbox is checked and accent-tinted only when s == n, and the half-state icon shows when 0
     * < s < n. For example, s = 3 and n = 5 gives a gray, unchecked box with the half-state icon.
     */
    override fun onCheckedClick() {
        binding.buttonContainerFramelayout.visibility =
            if (bookmarkAdapter.getSelectedItems().isEmpty()) View.GONE else View.VISIBLE
        binding.deleteButton.text =
            getString(R.string.delete_selected_label, bookmarkAdapter.getSelectedItems().size)
        binding.selectedPlaylistCheckbox.buttonTintList = ColorStateList.valueOf(
            resources.getColor(
                if (bookmarkAdapter.getSelectedItems().size < bookmarkAdapter.items.size || bookmarkAdapter.getSelectedItems().isEmpty()) R.color.darkGray else R.color.colorAccent,
                null
            )
        )

        binding.selectedPlaylistCheckbox.isChecked = bookmarkAdapter.items.size == bookmarkAdapter.getSelectedItems().size
        binding.selectedHalfStateImageView.visibility =
            if (bookmarkAdapter.getSelectedItems().isNotEmpty() && bookmarkAdapter.getSelectedItems().size < bookmarkAdapter.items.size) View.VISIBLE else View.GONE


        // Mirrors the adapter's selection into the view model so `setupUI` can restore it later.
        bookmarksListViewModel.currentSelectedItems = bookmarkAdapter.selectedItemsList
        bookmarksListViewModel.currentSelectedMode = bookmarkAdapter.selectMode
    }

    /**
     * Asks for confirmation before deleting. Cancel only dismisses the dialog.
     */
    private fun showDeleteCollectionDialog() {
        val title = getString(R.string.delete_playlist_dialog_title)
        val description = getString(R.string.delete_collection_bookmarks_dialog_description)
        // The accessibility text wraps the title and description, then appends both button labels.
        val contentDescription = getString(R.string.double_buttons_dialog_error_message_content_description, getString(
            R.string.simple_bottom_dialog_fragment_content_description,
            getString(R.string.delete_playlist_dialog_title),
            getString(R.string.delete_collection_bookmarks_dialog_description)
        ),  getString(R.string.delete_button_label),  getString(R.string.cancel_button_label))
        val simpleBottomDialogFragment =
            SimpleBottomDialogFragment.newInstance(title, description, contentDescription)
        simpleBottomDialogFragment.addButtons(
            BottomDialogCta(
                label = getString(R.string.cancel_button_label),
                onClick = { simpleBottomDialogFragment.dismiss() },
                backgroundColor = R.color.darkGray
            )
        )
        // The selection is read and sent before `goToSelectMode(false)` runs, because that call
        // deselects everything in the adapter.
        simpleBottomDialogFragment.addButtons(
            BottomDialogCta(
                label = getString(R.string.delete_button_label),
                onClick = {
                    bookmarksListViewModel.deleteBookmarksList(args.uname, bookmarkAdapter.getSelectedItems())
                    simpleBottomDialogFragment.dismiss()
                    goToSelectMode(false)
                    deleteItems = true
                },
                backgroundColor = R.color.red
            )
        )
        simpleBottomDialogFragment.show(childFragmentManager, "BottomDialogFragment")
    }

    /**
     * Reloads the whole list; `openMenu` also passes it as the host's update callback.
     */
    override fun retry() {
        bookmarksListViewModel.getAllBookmarks(args.uname)
    }

    /**
     * Combines the row's path, uname and position with the program data from the navigation
     * arguments; `args.title` becomes the media title and `programName` the subtitle.
     */
    override fun goToPlayer(pathId: String, uname: String, position: Int) {
        listener.goToPlayer(
            pathId,
            uname,
            args.title,
            args.programName,
            args.image,
            args.programId,
            args.programPathId,
            position
        )
    }

    override fun openMenu(bookmark: Bookmark) {
        listener.openMenu(bookmark) { retry() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BoookmarkListFragmentListener) {
            listener = context
        } else {
            throw IllegalArgumentException("Activity must implements BoookmarkListFragmentListener")
        }
    }

    /**
     * Contract the host activity must fulfil for playback and the per-bookmark menu.
     */
    interface BoookmarkListFragmentListener {

        fun goToPlayer(
            pathId: String,
            uname: String,
            mediaItemTitle: String,
            mediaItemSubtitle: String,
            mediaItemImage: String,
            programId: String,
            programPathId: String,
            position: Int
        )

        /**
         * `update` lets the host ask this screen to reload after a menu action changes the
         * bookmarks.
         */
        fun openMenu(bookmark: Bookmark, update: () -> Unit)
    }
}
