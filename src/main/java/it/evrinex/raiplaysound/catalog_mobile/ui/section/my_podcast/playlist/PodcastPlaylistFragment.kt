/*
 * Shows the user's personal podcast playlists as a vertical list, with swipe-to-delete on single
 * rows and a select mode for bulk deletion and drag reordering. onViewCreated sets up the views
 * and asks the view model for all playlists. observeViewModel sends each ViewState to isLoading,
 * onSuccess or onError, and onSuccess fills the adapter and decides whether to restore select
 * mode. The host activity must implement PodcastPlaylistFragmentListener and keeps the saved
 * select mode and selection: onCheckedClick writes them and reloadPlaylistSelectedItems reads them
 * back. The text of managePlaylistTextview doubles as the record of whether select mode is on.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.playlist.PlaylistUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.playlist.PodcastPlaylistViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.BasePodcastMyCollectionFragment
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.SimpleBottomDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.common_ui.ext.drawableToBitmap
import it.evrinex.raiplaysound.common_ui.graphic_utils.SwipeHelper
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import org.koin.androidx.viewmodel.ext.android.viewModel

class PodcastPlaylistFragment : BasePodcastMyCollectionFragment(), OnPlaylistListener {

    /**
     * Resolved through Koin and scoped to this fragment, so both LiveData observers and every
     * delete or reorder request go to the same instance.
     */
    private val podcastPlaylistViewModel: PodcastPlaylistViewModel by viewModel()
    /**
     * Assigned only in onViewCreated, so goToSelectMode, onCheckedClick and the observers must not
     * run before the view is created.
     */
    lateinit var playlistAdapter: PodcastPlaylistAdapter
    /**
     * Set in onAttach; any listener call before attach would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: PodcastPlaylistFragmentListener

    // Vertical drag to reorder the playlists while in select mode
    private val dragCallback = object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP.or(ItemTouchHelper.DOWN),
        0
    ) {
        // Returning true tells ItemTouchHelper the move was applied. For example, dragging row 3
        // over row 1 calls moveItem(3, 1). The new order stays local until select mode is left,
        // when reorderPlaylist sends the adapter items.
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val from = viewHolder.absoluteAdapterPosition
            val to = target.absoluteAdapterPosition
            playlistAdapter.moveItem(from, to)
            return true
        }

        // Swipe directions are 0 in the constructor above, so this helper never reports a swipe
        // and the body stays empty.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }

    /**
     * Created once per fragment instance and reused: goToSelectMode attaches it when entering
     * select mode and detaches it with null when leaving.
     */
    private val dragItemTouchHelper: ItemTouchHelper = ItemTouchHelper(dragCallback)

    /**
     * Implemented by the hosting activity; onAttach rejects any other context, so the fragment can
     * rely on these callbacks being present.
     */
    interface PodcastPlaylistFragmentListener {
        fun resetPlaylistViewState()
        fun onPodcastPlaylistClick(playlist: PlaylistUI)
        fun goToPlayerAODPersonalPlaylist(
            mediaItemId: String,
            mediaItemTitle: String,
            mediaItemSubtitle: String,
            mediaItemImage: String,
            playlistPathId: String
        )

        // The fragment always passes TAG as selectedFragment, which lets the host tell which
        // collection fragment the saved selection belongs to.
        fun savePlaylistViewState(
            selectedMode: Boolean,
            selectedItems: SparseBooleanArray,
            selectedFragment: String
        )

        // Together with getPlaylistSelectedItemsArray and isPlaylistFragmentSelected, read by
        // onSuccess to choose between restoring and resetting the saved selection.
        fun getPlaylistSelectedMode(): Boolean
        fun getPlaylistSelectedItemsArray(): SparseBooleanArray?
        fun isPlaylistFragmentSelected(): Boolean
    }

    companion object {
        fun newInstance(): PodcastPlaylistFragment {
            return PodcastPlaylistFragment()
        }

        /**
         * Passed to savePlaylistViewState as the fragment identifier.
         */
        const val TAG = "PodcastPlaylistFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty string when the configuration or any part of the cms path is
        // null, and trackPage is still called.
        val playlistUrl =
            RaiPlaySoundConfiguration.getConfig()?.cms?.various?.playlistUrl.orEmpty()
        trackPage(playlistUrl)
        binding!!.errorImageview.setImageResource(R.drawable.empty_playlist)
        binding!!.titleTextview.text = getString(R.string.podcast_playlist_title)
        binding!!.managePlaylistTextview.contentDescription =
            binding!!.managePlaylistTextview.context.resources.getString(R.string.manage_playlist_content_description)
        binding!!.managePlaylistTextview.setOnClickListener {
            // The label reads manage_playlist only while select mode is off, so a click turns it
            // on; any other label turns it off.
            goToSelectMode(binding!!.managePlaylistTextview.text == getString(R.string.manage_playlist))
            // This runs after goToSelectMode has changed the label, so it sees the new state. The
            // saved view state is reset only when select mode has just been turned off.
            if (binding!!.managePlaylistTextview.text == getString(R.string.manage_playlist)) {
                listener.resetPlaylistViewState()
            }
        }
        // The adapter receives this fragment as its OnPlaylistListener, so row play, open and
        // checkbox events come back to onPlayClick, onPlaylistClick and onCheckedClick.
        binding!!.playlistRecyclerview.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            playlistAdapter = PodcastPlaylistAdapter(this@PodcastPlaylistFragment)
            adapter = playlistAdapter
        }
        // Swipe on a single playlist shows a delete button that asks for confirmation
        val itemTouchHelper = object : SwipeHelper(requireContext(), binding!!.playlistRecyclerview) {
            override fun instantiateUnderlayButton(
                viewHolder: RecyclerView.ViewHolder?,
                underlayButtons: MutableList<UnderlayButton>
            ) {
                // The button has an empty text label and is drawn as a trash icon on a red
                // background.
                val deleteButton = SwipeHelper.UnderlayButton(
                    "",
                    resources.drawableToBitmap(R.drawable.ic_trash),
                    resources.getColor(R.color.red, null),
                    object : SwipeHelper.UnderlayButtonClickListener {
                        // pos is the row position given by the helper. It is read again only when
                        // Delete is tapped, so it indexes the adapter items as they are at that
                        // moment.
                        override fun onClick(pos: Int) {
                            // The third argument is an accessibility description built from nested
                            // resources: the title and description first, then the delete and
                            // cancel labels.
                            val fragment = SimpleBottomDialogFragment.newInstance(
                                getString(R.string.delete_playlist_dialog_title),
                                getString(R.string.delete_playlist_dialog_description),
                                getString(
                                    R.string.double_buttons_dialog_error_message_content_description,
                                    getString(
                                        R.string.simple_bottom_dialog_fragment_content_description,
                                        getString(R.string.delete_playlist_dialog_title),
                                        getString(R.string.delete_playlist_dialog_description),
                                    ),
                                    getString(R.string.delete_button_label),
                                    getString(R.string.cancel_button_label)
                                )
                            )
                            // Cancel only closes the dialog and changes no data.
                            fragment.addButtons(
                                BottomDialogCta(
                                    label = getString(R.string.cancel_button_label),
                                    onClick = {
                                        fragment.dismiss()
                                    },
                                    backgroundColor = R.color.darkGray
                                )
                            )
                            // Delete sends the row's uname to deletePlaylist. The outcome arrives
                            // through observeDeletePlaylistLiveData, not here.
                            fragment.addButtons(
                                BottomDialogCta(
                                    label = getString(R.string.delete_button_label),
                                    onClick = {
                                        podcastPlaylistViewModel.deletePlaylist(playlistAdapter.items[pos].uname)
                                        fragment.dismiss()
                                    },
                                    backgroundColor = R.color.red
                                )
                            )
                            // Shown through childFragmentManager, so the dialog is bound to this
                            // fragment rather than to the activity.
                            fragment.show(childFragmentManager, "BottomDialogFragment")
                        }
                    })

                underlayButtons.add(deleteButton)
            }
        }
        // First load. The result comes back through the observer registered in observeViewModel.
        podcastPlaylistViewModel.getAllPlaylist()
    }

    /**
     * isEnable true enters select mode and false leaves it. Setting the adapter again rebinds
     * every row, so rows redraw for the new mode.
     */
    private fun goToSelectMode(isEnable: Boolean) {
        playlistAdapter.selectMode = isEnable
        binding!!.playlistRecyclerview.adapter = playlistAdapter
        if (isEnable) {
            // Brings the delete bar, the select-all checkbox and the half-state icon in line with
            // the current selection, and saves the state to the host.
            onCheckedClick()
            binding!!.deleteButton.setOnClickListener {
                showDeleteCollectionDialog()
            }
            binding!!.managePlaylistTextview.text = getString(R.string.manage_playlist_end)
            binding!!.managePlaylistTextview.contentDescription =
                binding!!.managePlaylistTextview.context.resources.getString(R.string.end_manage_playlist_content_description)
            binding!!.playlistCountTextview.visibility = View.INVISIBLE
            binding!!.selectedPlaylistCheckbox.visibility = View.VISIBLE

            // True when the partial-selection icon is showing or nothing is selected. For example,
            // with 2 of 5 selected the icon is visible and the label is the unchecked text; with 5
            // of 5 selected it is the checked text.
            val isSelectedHalf =
                binding!!.selectedHalfStateImageView.visibility == View.VISIBLE || playlistAdapter.getSelectedItems().isEmpty()

            binding!!.selectedPlaylistCheckbox.contentDescription =
                getString(R.string.select_all_playlist_checkbox_content_description)

            binding!!.selectedPlaylistCheckbox.text =
                if (isSelectedHalf) {
                    getString(R.string.podcast_playlist_checkbox_unchecked)
                } else {
                    getString(R.string.podcast_playlist_checkbox_checked)
                }
            // Fires on every change of the checked state, including the programmatic isChecked
            // assignment in onCheckedClick, and keeps tint, text and accessibility description
            // matching that state.
            binding!!.selectedPlaylistCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                buttonView.buttonTintList =
                    ColorStateList.valueOf(
                        if (isChecked) {
                            resources.getColor(R.color.colorAccent, null)
                        } else {
                            resources.getColor(R.color.darkGray, null)
                        }
                    )
                binding!!.selectedPlaylistCheckbox.text =
                    if (isChecked) {
                        getString(R.string.podcast_playlist_checkbox_checked)
                    } else {
                        getString(R.string.podcast_playlist_checkbox_unchecked)
                    }
                binding!!.selectedPlaylistCheckbox.contentDescription =
                    if (isChecked) {
                        getString(R.string.deselect_all_playlist_checkbox_content_description)
                    } else {
                        getString(R.string.select_all_playlist_checkbox_content_description)
                    }
            }
            // While the half-state icon is visible, a tap always selects everything, whatever the
            // checkbox toggled to. Otherwise the adapter follows the checkbox's new checked state.
            binding!!.selectedPlaylistCheckbox.setOnClickListener {
                if (binding!!.selectedHalfStateImageView.visibility == View.VISIBLE) {
                    playlistAdapter.selectAll(true)
                } else {
                    playlistAdapter.selectAll(binding!!.selectedPlaylistCheckbox.isChecked)
                }
            }
            // Drag reordering is possible only while select mode is on.
            dragItemTouchHelper.attachToRecyclerView(binding!!.playlistRecyclerview)
        } else {
            // The selection is cleared before leaving select mode, so it does not carry over into
            // a later session, and so is the saved state that would restore it.
            playlistAdapter.deselectAll()
            listener.resetPlaylistViewState()
            // An empty list has nothing to reorder. onSuccess relies on this check by showing the
            // empty group before calling goToSelectMode(false).
            if (binding!!.emptyViewsGroup.visibility != View.VISIBLE) {
                podcastPlaylistViewModel.reorderPlaylist(playlistAdapter.items)
            }
            binding!!.managePlaylistTextview.text = getString(R.string.manage_playlist)
            binding!!.managePlaylistTextview.contentDescription =
                binding!!.managePlaylistTextview.context.resources.getString(R.string.manage_playlist_content_description)
            binding!!.playlistCountTextview.visibility = View.VISIBLE
            binding!!.selectedPlaylistCheckbox.visibility = View.GONE
            binding!!.selectedHalfStateImageView.visibility = View.GONE
            binding!!.buttonContainerFramelayout.visibility = View.GONE

            // Passing null detaches the helper, so rows can no longer be dragged.
            dragItemTouchHelper.attachToRecyclerView(null)
        }
    }

    /**
     * Builds the same dialog as the swipe delete, but Delete removes every selected playlist. The
     * selection is read when the button is tapped, not when the dialog opens.
     */
    private fun showDeleteCollectionDialog() {
        val fragment = SimpleBottomDialogFragment.newInstance(
            getString(R.string.delete_collection_playlist_dialog_title),
            getString(R.string.delete_collection_playlist_dialog_description),
            getString(
                R.string.double_buttons_dialog_error_message_content_description,
                getString(
                    R.string.simple_bottom_dialog_fragment_content_description,
                    getString(R.string.delete_collection_playlist_dialog_title),
                    getString(R.string.delete_collection_playlist_dialog_description),
                ),
                getString(R.string.delete_button_label),
                getString(R.string.cancel_button_label)
            )
        )
        fragment.addButtons(
            BottomDialogCta(
                label = getString(R.string.cancel_button_label),
                onClick = {
                    fragment.dismiss()
                },
                backgroundColor = R.color.darkGray
            )
        )
        fragment.addButtons(
            BottomDialogCta(
                label = getString(R.string.delete_button_label),
                onClick = {
                    podcastPlaylistViewModel.deletePlaylistCollection(playlistAdapter.getSelectedItems())
                    fragment.dismiss()
                },
                backgroundColor = R.color.red
            )
        )
        fragment.show(childFragmentManager, "BottomDialogFragment")
    }

    /**
     * Two streams share the loading UI: a loading state from either shows the progress bar and
     * hides both the empty and the list groups.
     */
    override fun observeViewModel() {
        podcastPlaylistViewModel.observeAllPlaylistLiveData(this) {
            when (it) {
                is ViewState.OnLoading -> {
                    isLoading()
                }
                is ViewState.OnSuccess -> {
                    onSuccess(it.value)
                }
                is ViewState.OnError -> {
                    onError()
                }
            }
        }
        podcastPlaylistViewModel.observeDeletePlaylistLiveData(this) {
            when (it) {
                is ViewState.OnLoading -> {
                    isLoading()
                }
                is ViewState.OnSuccess -> {
                    // On success the delete stream carries a message string, which is shown to the
                    // user.
                    requireContext().buildMessage(it.value)
                }
                is ViewState.OnError -> {
                    // Uses the configured generic message. When the configuration or the key is
                    // missing, an empty string is shown instead.
                    val genericErrorMessage =
                        RaiPlaySoundConfiguration.getConfig()?.messages?.get("genericErrorComunicationMessage")
                            .orEmpty()
                    requireContext().buildMessage(genericErrorMessage)
                }
            }
        }
    }

    /**
     * A load error is treated as an empty result, so the user sees the empty-playlist page rather
     * than a separate error view.
     */
    private fun onError() {
        binding!!.loadingProgressbar.visibility = View.GONE
        onSuccess(listOf())
    }

    /**
     * Called with every successful list and with an empty list on error. It updates the adapter
     * before choosing the mode, so later selection counts refer to the new items.
     */
    private fun onSuccess(value: List<PlaylistUI>) {
        binding!!.loadingProgressbar.visibility = View.GONE
        playlistAdapter.update(value)
        if (value.isEmpty()) {
            binding!!.emptyViewsGroup.visibility = View.VISIBLE
            // emptyViewsGroup is already visible at this point, so leaving select mode skips the
            // reorder request for a list that has no items.
            goToSelectMode(false)
            if (listener.getPlaylistSelectedMode() && !listener.isPlaylistFragmentSelected()) {
                listener.resetPlaylistViewState()
            }
            binding!!.emptyViewsGroup.visibility = View.VISIBLE
            binding!!.successViewsGroup.visibility = View.GONE
            binding!!.selectedPlaylistCheckbox.visibility = View.GONE
            binding!!.root.contentDescription = getString(
                R.string.playlist_download_empty_page_content_description,
                getString(R.string.podcast_playlist_title),
                getString(R.string.podcast_playlist_subtitle)
            )
        } else {
            // Three cases. If the adapter is still in select mode (for example after a bulk
            // delete), the fragment leaves it, which clears the selection and sends the current
            // order. If the host saved select mode for this fragment, that mode is restored.
            // Otherwise the saved state is cleared.
            if (playlistAdapter.selectMode) {
                goToSelectMode(false)
            } else if (listener.getPlaylistSelectedMode() && listener.isPlaylistFragmentSelected()) {
                reloadPlaylistSelectedItems()
            } else {
                listener.resetPlaylistViewState()
            }
            binding!!.playlistCountTextview.text = getString(
                R.string.playlist_count_label,
                value.size
            )
            binding!!.playlistCountTextview.contentDescription = getString(
                R.string.playlist_count_label_content_description,
                value.size
            )
            binding!!.emptyViewsGroup.visibility = View.GONE
            binding!!.successViewsGroup.visibility = View.VISIBLE
            // Checked after the branch above, because a restored select mode hides the count.
            binding!!.playlistCountTextview.visibility =
                if (playlistAdapter.selectMode) View.INVISIBLE else View.VISIBLE
            // After leaving select mode the selection is empty, so this shows a count of 0.
            binding!!.deleteButton.text = getString(
                R.string.delete_selected_label,
                playlistAdapter.getSelectedItems().size
            )
        }
    }

    /**
     * A missing saved array becomes an empty selection. goToSelectMode(true) then calls
     * onCheckedClick, which recomputes the bar and saves the state again.
     */
    private fun reloadPlaylistSelectedItems() {
        playlistAdapter.restoreSelectedItems(
            true,
            listener.getPlaylistSelectedItemsArray() ?: SparseBooleanArray()
        )
        goToSelectMode(true)
    }

    private fun isLoading() {
        binding!!.loadingProgressbar.visibility = View.VISIBLE
        binding!!.emptyViewsGroup.visibility = View.GONE
        binding!!.successViewsGroup.visibility = View.GONE
    }

    /**
     * Repeats the initial load; the result reaches the same observer.
     */
    override fun retry() {
        podcastPlaylistViewModel.getAllPlaylist()
    }

    /**
     * The subtitle comes from a string resource in the dialog module, formatted with itemsCount.
     * An empty string goes as mediaItemId, and the playlist uname goes as the path id.
     */
    override fun onPlayClick(playlist: PlaylistUI) {
        val playlistTitle = playlist.name
        val playlistSubtitle =
            resources.getString(it.evrinex.raiplaysound.dialog.R.string.playlist_episode, playlist.itemsCount)
        listener.goToPlayerAODPersonalPlaylist(
            "",
            playlistTitle,
            playlistSubtitle,
            playlist.image,
            playlist.uname
        )
    }

    /**
     * Opening a playlist is handled entirely by the host.
     */
    override fun onPlaylistClick(playlist: PlaylistUI) {
        listener.onPodcastPlaylistClick(playlist)
    }

    /**
     * With 5 items and 2 selected: the bar shows, the label counts 2, the tint is accent, the
     * checkbox is unchecked and the half icon is visible. With 5 selected the checkbox is checked
     * and the half icon is hidden. With 0 selected the bar hides and the tint is gray.
     */
    override fun onCheckedClick() {
        binding!!.buttonContainerFramelayout.visibility =
            if (playlistAdapter.getSelectedItems().isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding!!.deleteButton.text = getString(
            R.string.delete_selected_label,
            playlistAdapter.getSelectedItems().size
        )
        val buttonTintColor =
            if (playlistAdapter.getSelectedItems().isNotEmpty()) {
                resources.getColor(R.color.colorAccent, null)
            } else {
                resources.getColor(R.color.darkGray, null)
            }
        // Sizes are compared, so an empty adapter with no selection (0 == 0) sets the checkbox to
        // checked.
        binding!!.selectedPlaylistCheckbox.isChecked =
            playlistAdapter.items.size == playlistAdapter.getSelectedItems().size
        // Runs after isChecked has fired the change listener, so this tint wins. With 2 of 5
        // selected the listener sets gray, then this line sets accent.
        binding!!.selectedPlaylistCheckbox.buttonTintList = ColorStateList.valueOf(buttonTintColor)
        binding!!.selectedHalfStateImageView.visibility =
            if (playlistAdapter.getSelectedItems().isNotEmpty() && playlistAdapter.getSelectedItems().size < playlistAdapter.items.size) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Saved on every selection change, so the host always holds the latest mode and selection
        // for restoring in onSuccess.
        listener.savePlaylistViewState(
            playlistAdapter.selectMode,
            playlistAdapter.selectedItemsArray,
            PodcastPlaylistFragment.TAG
        )
    }

    /**
     * The host must implement PodcastPlaylistFragmentListener; any other context throws
     * IllegalArgumentException during attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PodcastPlaylistFragmentListener) {
            listener = context
        } else {
            throw IllegalArgumentException("Activity must implements PodcastPlaylistFragmentListener")
        }
    }

}
