/*
 * Shows the user's bookmarks grouped by audio in a list, where the user can delete one group by
 * swiping it, or select several groups and delete them together, reordering rows by drag while
 * selecting. onViewCreated wires the header, list and swipe button, then asks the view model for
 * all bookmarks; observeViewModel sends loading, success and error states to isLoading, onSuccess
 * and onError. onSuccess fills the adapter and then restores, leaves or resets select mode using
 * state that the host activity holds through PodcastBookmarsGrupedFragmentListener. goToSelectMode
 * switches the adapter and header controls between modes, and onCheckedClick refreshes the header
 * and saves the selection back to the host. The host must implement the listener, which onAttach
 * sets before any of this runs.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.bookmarks

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_core.domain.model.bookmarks.AllBookmarks
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.bookmarks.BookmarksGroupedByAudioViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.BasePodcastInfoFragment
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.SimpleBottomDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.common_ui.ext.drawableToBitmap
import it.evrinex.raiplaysound.common_ui.graphic_utils.SwipeHelper
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import org.koin.androidx.viewmodel.ext.android.viewModel

class PodcastBookmarksFragment : BasePodcastInfoFragment(), GroupedBookmarksListener {

    /**
     * Set in onAttach; any use before attachment throws because it is lateinit.
     */
    private lateinit var listener: PodcastBookmarsGrupedFragmentListener
    /**
     * Created in onViewCreated, so methods reading it assume the view already exists.
     */
    lateinit var groupedBookmarksAdapter: PodcastBookmarksGroupedAdapter
    private val bookmarksGroupedViewModel: BookmarksGroupedByAudioViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty page id when the configuration or any part of its path is null.
        this.trackPage(RaiPlaySoundConfiguration.config?.cms?.various?.bookmarksUrl ?: "")
        binding.apply {
            errorImageview.setImageResource(R.drawable.empty_segnalibri)
            titleTextview.text = getString(R.string.podcast_bookmarks_title)
            manageInfoTextview.apply {
                contentDescription = getString(R.string.manage_playlist_content_description)
                setOnClickListener {
                    // Passes true while the label still reads "manage", so a tap enters select
                    // mode, and passes false when the label reads "end", so a tap leaves it.
                    goToSelectMode(manageInfoTextview.text == getString(R.string.manage_playlist))
                    // This reads the label after goToSelectMode has rewritten it, so the reset
                    // runs on the click that left select mode.
                    if (manageInfoTextview.text == getString(R.string.manage_playlist)) {
                        listener.resetBookmarksViewState()
                    }
                }
            }
        }
        with(binding.infoRecyclerview) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The adapter gets this fragment as its GroupedBookmarksListener, so row clicks come
            // back to onCheckedClick and onBookmarksAudioDetail.
            groupedBookmarksAdapter = PodcastBookmarksGroupedAdapter(this@PodcastBookmarksFragment)
            adapter = groupedBookmarksAdapter
        }

        // Builds the swipe action: each swiped row shows one red trash button that asks for
        // confirmation before deleting that single group.
        object : SwipeHelper(requireContext(), binding.infoRecyclerview) {
            override fun instantiateUnderlayButton(
                    viewHolder: RecyclerView.ViewHolder?,
                    underlayButtons: MutableList<UnderlayButton>
            ) {

                // Resolved on each call, because the button list is built again for every swiped
                // view holder.
                val color = resources.getColor(R.color.red, null)
                val image = resources.drawableToBitmap(R.drawable.ic_trash)

                val listener = object : UnderlayButtonClickListener {
                    override fun onClick(pos: Int) {
                        val title = getString(R.string.delete_bookmarks_dialog_title)
                        // Puts the swiped group's title into the dialog text; a null view holder
                        // passes -1 to the adapter.
                        val desc = getString(
                            R.string.delete_bookmarks_dialog_description,
                            groupedBookmarksAdapter.getSwipedItemTitle(viewHolder?.absoluteAdapterPosition
                                ?: -1)
                        )
                        // The spoken description combines the generic title and description
                        // strings with both button labels, not the text for this item.
                        val contentDescription = getString(
                                R.string.double_buttons_dialog_error_message_content_description,
                                getString(R.string.simple_bottom_dialog_fragment_content_description,
                                        getString(R.string.delete_bookmarks_dialog_title),
                                        getString(R.string.delete_bookmarks_dialog_description)),
                                getString(R.string.delete_button_label),
                                getString(R.string.cancel_button_label)
                        )

                        val bottomDialogFragment =
                            SimpleBottomDialogFragment.newInstance(
                                title,
                                desc,
                                    contentDescription
                            )
                        bottomDialogFragment.addButtons(
                            *arrayOf(
                                BottomDialogCta(
                                    label = getString(R.string.cancel_button_label),
                                    onClick = { bottomDialogFragment.dismiss() },
                                    backgroundColor = R.color.darkGray
                                )
                            )
                        )
                        // Deletes only the group at the position SwipeHelper reports, wrapped in a
                        // one-item list so it shares the bulk-delete call.
                        bottomDialogFragment.addButtons(
                            *arrayOf(
                                BottomDialogCta(
                                    label = getString(R.string.delete_button_label),
                                    onClick = {
                                        bookmarksGroupedViewModel.deleteBookmarksList(
                                            listOf(groupedBookmarksAdapter.items[pos])
                                        )
                                        bottomDialogFragment.dismiss()
                                    },
                                    backgroundColor = R.color.red
                                )
                            )
                        )
                        // Shown on the child fragment manager, so the dialog belongs to this
                        // fragment.
                        bottomDialogFragment.show(childFragmentManager, "BottomDialogFragment")
                    }
                }
                // Text is empty, so the button shows only the trash image.
                underlayButtons.add(SwipeHelper.UnderlayButton("", image, color, listener))
            }
        }
        // Pull-to-refresh runs the same request as the first load; onSuccess or onError stops the
        // spinner.
        binding.swipeToRefresh.setOnRefreshListener { bookmarksGroupedViewModel.getAllBookmarks() }
        // First load; the result arrives through the observer registered in observeViewModel.
        bookmarksGroupedViewModel.getAllBookmarks()
    }

    override fun observeViewModel() {
        // Each state of the full bookmark load drives one of the three view states.
        bookmarksGroupedViewModel.observeAllBookmarks(this) { viewState ->
            when (viewState) {
                is ViewState.OnLoading -> isLoading()
                is ViewState.OnSuccess -> onSuccess(viewState.value)
                is ViewState.OnError -> onError()
            }
        }
        // A delete result only shows a message; a loading state does nothing, and a missing error
        // text becomes an empty message.
        bookmarksGroupedViewModel.observeDeleteBookmarks(this@PodcastBookmarksFragment) { viewState ->
            when (viewState) {
                is ViewState.OnSuccess -> requireContext().buildMessage(
                        getString(R.string.delete_bookmarks_message))
                is ViewState.OnError -> requireContext().buildMessage(
                        RaiPlaySoundConfiguration.config?.messages?.get("genericErrorComunicationMessage")
                                ?: "")
                else -> {}
            }
        }
    }

    /**
     * Called by the base fragment's retry path and reloads the full list.
     */
    override fun retry() {
        bookmarksGroupedViewModel.getAllBookmarks()
    }

    private fun onError() {
        binding.swipeToRefresh.isRefreshing = false
        binding.loadingProgressbar.visibility = View.GONE
        // An error is shown as an empty result with count 0, so the empty view appears and select
        // mode is left.
        onSuccess(AllBookmarks(emptyList(), 0))
    }

    /**
     * Reached on success or error; it hides both loaders and replaces the adapter items before
     * choosing the mode.
     */
    private fun onSuccess(value: AllBookmarks) {
        binding.swipeToRefresh.isRefreshing = false
        binding.loadingProgressbar.visibility = View.GONE
        groupedBookmarksAdapter.update(value.items)
        binding.selectedInfoCheckbox.apply {
            // Resets the checkbox label to its unchecked text; goToSelectMode(true) may then
            // overwrite it.
            text = getString(R.string.podcast_playlist_checkbox_unchecked_type_2)
        }
        if (value.items.isEmpty()) {
            goToSelectMode(false)
            // With no items, the saved select state is cleared only when the host is in select
            // mode for another fragment.
            if (listener.getBookmarksSelectedMode() && !listener.isBookmarksFragmentSelected()) {
                listener.resetBookmarksViewState()
            }
            binding.emptyViewsGroup.visibility = View.VISIBLE
            binding.successViewsGroup.visibility = View.GONE
            binding.selectedInfoCheckbox.visibility = View.GONE
        } else {
            // Order matters: a list that reloads while selecting leaves select mode first;
            // otherwise a selection saved by the host for this fragment is restored; otherwise the
            // saved state is cleared.
            if (groupedBookmarksAdapter.selectMode) {
                goToSelectMode(false)
            } else if (listener.getBookmarksSelectedMode() && listener.isBookmarksFragmentSelected()) {
                reloadBookmarksSelectedItems()
            } else {
                listener.resetBookmarksViewState()
            }
            // Uses the server's totalCount rather than the number of items loaded.
            binding.infoCountTextview.text = getString(R.string.bookmarks_count, value.totalCount)
            binding.infoCountTextview.contentDescription = getString(R.string.bookmarks_count_label_content_description, value.totalCount)

            binding.emptyViewsGroup.visibility = View.GONE
            binding.successViewsGroup.visibility = View.VISIBLE
            // Hidden but still taking space in select mode, so the header keeps its height.
            binding.infoCountTextview.visibility =
                if (groupedBookmarksAdapter.selectMode) View.INVISIBLE else View.VISIBLE
            // Sets the label from the current selection size, which is 0 right after leaving
            // select mode.
            binding.deleteButton.text = getString(R.string.delete_selected_label,
                    groupedBookmarksAdapter.getSelectedItems().size)
        }
    }

    /**
     * Restores the host's saved selection and enters select mode; a null array becomes an empty
     * selection.
     */
    private fun reloadBookmarksSelectedItems() {
        val bookmarksSelectedItemsArray = listener.getBookmarksSelectedItemsArray()
        groupedBookmarksAdapter.restoreSelectedItems(
                selectMode = true,
                selectedItemsArray = bookmarksSelectedItemsArray ?: SparseBooleanArray()
        )
        // goToSelectMode calls onCheckedClick, which saves the restored state back to the host.
        goToSelectMode(true)
    }

    private fun isLoading() {
        binding.loadingProgressbar.visibility = View.VISIBLE
        binding.emptyViewsGroup.visibility = View.GONE
        binding.successViewsGroup.visibility = View.GONE
    }

    /**
     * Switches the adapter and every header control between select mode and normal mode.
     */
    private fun goToSelectMode(isSelectMode: Boolean) {
        groupedBookmarksAdapter.selectMode = isSelectMode
        // Setting the same adapter again makes the list rebind its rows, so they show or hide
        // their selection controls.
        binding.infoRecyclerview.adapter = groupedBookmarksAdapter
        if (isSelectMode) {
            // Brings the delete bar, checkbox state and half-state icon in line with the current
            // selection before the label below reads them.
            onCheckedClick()
            binding.deleteButton.setOnClickListener {
                showDeleteCollectionDialog()
            }
            binding.manageInfoTextview.apply {
                text = getString(R.string.manage_playlist_end)
                contentDescription = getString(R.string.end_manage_playlist_content_description)
            }
            binding.infoCountTextview.visibility = View.INVISIBLE
            binding.selectedInfoCheckbox.visibility = View.VISIBLE
            // True when nothing or only part is selected, so the box offers "select all"; e.g. 1
            // of 3 selected shows the half-state icon, giving true.
            val isMultiSelect: Boolean = binding.selectedHalfStateImageView.visibility == View.VISIBLE
                || groupedBookmarksAdapter.getSelectedItems().isEmpty()
            val selectedLabel = if (isMultiSelect) R.string.podcast_playlist_checkbox_unchecked_type_2 else R.string.podcast_playlist_checkbox_checked_type_2
            binding.selectedInfoCheckbox.contentDescription = if (isMultiSelect) getString(R.string.select_all_bookmarks_checkbox_content_description)
            else getString(R.string.deselect_all_bookmarks_checkbox_content_description)
            binding.selectedInfoCheckbox.text = getString(selectedLabel)

            // Keeps tint, text and spoken description in step with isChecked, including changes
            // that onCheckedClick makes in code.
            binding.selectedInfoCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                buttonView.buttonTintList = ColorStateList.valueOf(
                    resources.getColor(
                        if (isChecked) R.color.colorAccent else R.color.darkGray,
                        null
                    )
                )
                binding.selectedInfoCheckbox.text = getString(
                    if (isChecked) R.string.podcast_playlist_checkbox_checked_type_2 else R.string.podcast_playlist_checkbox_unchecked_type_2
                )
                binding.selectedInfoCheckbox.contentDescription = if (isChecked) getString(R.string.deselect_all_bookmarks_checkbox_content_description)
                else getString(R.string.select_all_bookmarks_checkbox_content_description)
            }
            // The click runs after the checkbox has toggled, so isChecked is the new state; from
            // the half state a tap always selects all.
            binding.selectedInfoCheckbox.setOnClickListener {
                if (binding.selectedHalfStateImageView.visibility == View.VISIBLE) groupedBookmarksAdapter.selectAll(
                    true
                )
                else groupedBookmarksAdapter.selectAll(binding.selectedInfoCheckbox.isChecked)
            }
            // Drag reordering is active only in select mode and is detached again when select mode
            // ends.
            dragItemTouchHelper.attachToRecyclerView(binding.infoRecyclerview)
        } else {
            // Clears the selection before leaving, so nothing stays selected for the next time
            // select mode starts.
            groupedBookmarksAdapter.deselectAll()
            binding.manageInfoTextview.apply {
                text = getString(R.string.manage_playlist)
                contentDescription = getString(R.string.manage_playlist_content_description)
            }
            binding.infoCountTextview.visibility = View.VISIBLE
            binding.selectedInfoCheckbox.visibility = View.GONE
            binding.selectedHalfStateImageView.visibility = View.GONE
            binding.buttonContainerFramelayout.visibility = View.GONE
            dragItemTouchHelper.attachToRecyclerView(null)
        }
    }

    /**
     * Refreshes the header after any selection change and saves the selection to the host.
     */
    override fun onCheckedClick() {
        binding.buttonContainerFramelayout.visibility =
            if (groupedBookmarksAdapter.getSelectedItems().isEmpty()) View.GONE else View.VISIBLE
        binding.deleteButton.text = getString(R.string.delete_selected_label,
                groupedBookmarksAdapter.getSelectedItems().size)

        binding.selectedInfoCheckbox.buttonTintList = ColorStateList.valueOf(
            resources.getColor(
                if (groupedBookmarksAdapter.getSelectedItems().isNotEmpty()) R.color.colorAccent else R.color.darkGray,
                null
            )
        )
        // Checked only when every item is selected; e.g. 4 of 4 checks it, 2 of 4 leaves it
        // unchecked.
        binding.selectedInfoCheckbox.isChecked =
            groupedBookmarksAdapter.items.size == groupedBookmarksAdapter.getSelectedItems().size
        // The half-state icon shows for a partial selection, such as 2 of 4, and hides for none or
        // all.
        binding.selectedHalfStateImageView.visibility = if (
            groupedBookmarksAdapter.getSelectedItems().isNotEmpty() && groupedBookmarksAdapter.getSelectedItems().size < groupedBookmarksAdapter.items.size
        ) View.VISIBLE else View.GONE
        // Tagged with TAG so that onSuccess can later tell, through isBookmarksFragmentSelected,
        // whether the saved state belongs here.
        listener.saveBookmarksViewState(
                selectMode = groupedBookmarksAdapter.selectMode,
                selectedItemsArray = groupedBookmarksAdapter.selectedItemsArray,
                currentFragment = TAG
        )
    }

    /**
     * Opening a group hands its item to the host, which shows that audio's bookmarks.
     */
    override fun onBookmarksAudioDetail(item: ContentItem) {
        listener.goToBookmarksList(contentItem = item)
    }

    /**
     * Confirmation dialog for deleting every selected group at once, shown from the delete button
     * in select mode.
     */
    private fun showDeleteCollectionDialog() {
        val title = getString(R.string.delete_bookmarks_dialog_title)
        val desc = getString(R.string.delete_collection_bookmarks_dialog_description)
        val contentDescription = getString(R.string.double_buttons_dialog_error_message_content_description,
                getString(R.string.simple_bottom_dialog_fragment_content_description,
                        getString(R.string.delete_bookmarks_dialog_title),
                        getString(R.string.delete_collection_bookmarks_dialog_description)),
                getString(R.string.delete_button_label),
                getString(R.string.cancel_button_label)
        )
        val bottomDialogFragment =
            SimpleBottomDialogFragment.newInstance(
                title,
                desc,
                    contentDescription
            )
        bottomDialogFragment.addButtons(
            *arrayOf(
                BottomDialogCta(
                    label = getString(R.string.cancel_button_label),
                    onClick = { bottomDialogFragment.dismiss() },
                    backgroundColor = R.color.darkGray
                )
            )
        )
        bottomDialogFragment.addButtons(
            *arrayOf(
                BottomDialogCta(
                    label = getString(R.string.delete_button_label),
                    onClick = {
                        bookmarksGroupedViewModel.deleteBookmarksList(
                                groupedBookmarksAdapter.getSelectedItems()
                        )
                        bottomDialogFragment.dismiss()
                    },
                    backgroundColor = R.color.red
                )
            )
        )
        bottomDialogFragment.show(childFragmentManager, "BottomDialogFragment")
    }

    /**
     * LIST REORDERING
     */
    private val dragCallback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

        // Moves the item inside the adapter and returns true, so ItemTouchHelper treats the drag
        // step as done.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val fromPosition = viewHolder.absoluteAdapterPosition
            val toPosition = target.absoluteAdapterPosition
            groupedBookmarksAdapter.moveItem(fromPosition, toPosition)
            return true
        }

        // Left empty because the swipe directions are 0; swipe-to-delete comes from SwipeHelper
        // instead.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }
    /**
     * Declared after dragCallback so the callback is already set up when this property
     * initializes.
     */
    private val dragItemTouchHelper = ItemTouchHelper(dragCallback)

    /**
     * Fails fast with IllegalArgumentException when the host does not implement the listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PodcastBookmarsGrupedFragmentListener) listener = context
        else throw IllegalArgumentException("Activity must implements PodcastBookmarsGrupedFragmentListener")
    }

    companion object {
        fun newInstance() = PodcastBookmarksFragment()
        /**
         * Identifies this fragment in the state saved to the host.
         */
        const val TAG = "PodcastBookmarksFragment"
    }

    /**
     * Contract for the host: it stores the select mode and selection saved by onCheckedClick,
     * returns them to onSuccess, clears them on reset and opens a group's bookmarks.
     */
    interface PodcastBookmarsGrupedFragmentListener {
        fun goToBookmarksList(contentItem: ContentItem)
        /**
         * May return null, which reloadBookmarksSelectedItems treats as an empty selection.
         */
        fun getBookmarksSelectedItemsArray(): SparseBooleanArray?
        fun getBookmarksSelectedMode(): Boolean
        /**
         * Used with getBookmarksSelectedMode to choose between restoring the saved selection and
         * clearing it.
         */
        fun isBookmarksFragmentSelected(): Boolean
        fun resetBookmarksViewState()
        fun saveBookmarksViewState(
                selectMode: Boolean,
                selectedItemsArray: SparseBooleanArray,
                currentFragment: String
        )
    }
}
