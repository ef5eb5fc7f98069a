/*
 * Shows the user's listening history as a list that can be refreshed, played, downloaded, deleted
 * one row at a time by swiping, or managed in a select mode with bulk delete and drag reordering.
 * History data comes from HistoryViewModel: getHistory runs on every resume, on pull-to-refresh
 * and on retry, and observeViewModel routes each loading, success or error state into the views
 * and the adapter. The host activity must implement PodcastHistoryFragmentListener, and it keeps
 * the scroll position, select mode and selected rows so they outlive this fragment's view. Select
 * mode is switched only through goToSelectMode, which in turn calls onCheckedClick to refresh the
 * header checkbox, the delete button and the saved state.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.history

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.util.SparseBooleanArray
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.PlaylistItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.history.HistoryViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.BasePodcastInfoFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.OnAudioItemClickListener
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.SimpleBottomDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.common_ui.ext.drawableToBitmap
import it.evrinex.raiplaysound.common_ui.graphic_utils.SwipeHelper
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PodcastHistoryFragment : BasePodcastInfoFragment(), OnAudioItemClickListener {

    /**
     * Set in onAttach from the host context, so it is available from onViewCreated onward; using
     * it before attach throws because it is lateinit.
     */
    private lateinit var listener: PodcastHistoryFragmentListener
    /**
     * Scoped to this fragment, while the playback view model below is shared with the host
     * activity and returned from mediaPlaybackViewModel().
     */
    private val historyViewModel: HistoryViewModel by viewModel()
    private val mediaPlaybackViewModel: MediaPlaybackViewModel by sharedViewModel()

    /**
     * Allows vertical dragging only; the swipe directions are 0, so onSwiped is never reached. It
     * is attached to the list only while in select mode (see goToSelectMode).
     */
    private val dragCallback = object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
    ) {

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Uses absolute adapter positions, so both indexes refer to the adapter's own list;
            // the move returns true every time, so each drag step is accepted.
            val from = viewHolder.absoluteAdapterPosition
            val to = target.absoluteAdapterPosition

            historyAdapter.moveItem(from, to)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // not used
        }
    }

    private val dragItemTouchHelper: ItemTouchHelper = ItemTouchHelper(dragCallback)

    /**
     * Created in onViewCreated; dragCallback reads it only when a drag happens, which is after it
     * has been set.
     */
    private lateinit var historyAdapter: PodcastHistoryAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty page URL when the remote configuration or its history URL is
        // missing.
        trackPage(RaiPlaySoundConfiguration.getConfig()?.cms?.various?.historyUrl ?: "")
        binding.errorImageview.setImageResource(R.drawable.empty_cronologia)
        binding.titleTextview.text = getString(R.string.podcast_history_title)
        binding.manageInfoTextview.contentDescription = binding.manageInfoTextview.context.resources.getString(R.string.manage_playlist_content_description)
        binding.manageInfoTextview.setOnClickListener {
            // Acts as a toggle: when the label reads the "manage" text the list enters select
            // mode, otherwise it leaves it.
            goToSelectMode(binding.manageInfoTextview.text == getString(R.string.manage_playlist))
            // This reads the label after goToSelectMode has changed it, so the saved state is
            // reset only when select mode was just left.
            if (binding.manageInfoTextview.text == getString(R.string.manage_playlist)) {
                listener.resetHistoryViewState()
            }
        }

        val infoRecyclerview = binding.infoRecyclerview
        infoRecyclerview.layoutManager = LinearLayoutManager(infoRecyclerview.context, RecyclerView.VERTICAL, false)
        historyAdapter = PodcastHistoryAdapter(this)
        infoRecyclerview.adapter = historyAdapter

        // Restores the row saved by onPause, or 0 after a refresh, 300 ms after the view is built
        // rather than at once.
        Handler().postDelayed({
            binding.infoRecyclerview.layoutManager?.scrollToPosition(listener.getHistoryScrollPos())
        }, 300)

        // The helper object is not kept in a field; only its underlay button is defined here, a
        // red trash button shown under a swiped row.
        object : SwipeHelper(requireContext(), binding.infoRecyclerview) {
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>) {
                underlayButtons.add(UnderlayButton(
                    "",
                    resources.drawableToBitmap(R.drawable.ic_trash),
                    resources.getColor(R.color.red, null),
                    UnderlayButtonClickListener { pos ->
                        val bottomDialogTitle = getString(R.string.delete_playlist_dialog_title)
                        val bottomDialogDescription = getString(R.string.delete_history_dialog_description)
                        val accessibilityMessage = getString(R.string.double_buttons_dialog_error_message_content_description,
                            getString(R.string.simple_bottom_dialog_fragment_content_description, getString(R.string.delete_playlist_dialog_title), getString(R.string.delete_history_dialog_description)),
                            getString(R.string.delete_button_label),
                            getString(R.string.cancel_button_label))
                        val dialogFragment = SimpleBottomDialogFragment.newInstance(bottomDialogTitle, bottomDialogDescription, accessibilityMessage)

                        dialogFragment.addButtons(
                            *arrayOf(
                                BottomDialogCta(getString(R.string.cancel_button_label), { dialogFragment.dismiss() }, R.color.darkGray)
                            )
                        )
                        dialogFragment.addButtons(
                            *arrayOf(
                                BottomDialogCta(getString(R.string.delete_button_label), {
                                    // Deletes only the row at the swiped position, reading the
                                    // adapter's items when the user confirms, not when the swipe
                                    // happened.
                                    historyViewModel.deleteItems(listOf(historyAdapter.items[pos]))
                                    dialogFragment.dismiss()
                                }, R.color.red)
                            )
                        )

                        dialogFragment.show(childFragmentManager, "BottomDialogFragment")

                    }
                ))
            }
        }
        // A refresh forces a new fetch and resets the saved scroll position to the top.
        binding.swipeToRefresh.setOnRefreshListener {
            getHistory(true)
            listener.saveHistoryScrollPos(0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume without forcing an update, so each return to the screen goes
        // through onSuccess again.
        getHistory(false)
    }

    override fun onPause() {
        super.onPause()

        val recyclerview = binding.infoRecyclerview
        // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no row
        // is fully visible; the 0 fallback applies only when the layout manager is not a
        // LinearLayoutManager.
        val recyclerViewFirstVisibleElementPosition =
            (recyclerview.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0

        listener.saveHistoryScrollPos(recyclerViewFirstVisibleElementPosition)
    }

    private fun getHistory(forceUpdate: Boolean) {
        historyViewModel.getHistory(forceUpdate)
    }


    /**
     * The list observer drives all the view states; the delete observer only shows a message and
     * ignores its loading state.
     */
    override fun observeViewModel() {
        historyViewModel.observe(viewLifecycleOwner) { historyState ->
            when (historyState) {
                is ViewState.OnLoading -> {
                    isLoading()
                }
                is ViewState.OnSuccess -> onSuccess(historyState.value)
                is ViewState.OnError -> onError()
            }
        }

        historyViewModel.observeDelete(viewLifecycleOwner) { deleteState ->
            when (deleteState) {
                is ViewState.OnLoading -> {
                }
                is ViewState.OnSuccess -> {
                    requireContext().buildMessage(this.getString(R.string.delete_episode_message))
                }
                is ViewState.OnError -> {
                    // Uses the configured generic error text, or an empty message when the
                    // configuration lacks it.
                    requireContext().buildMessage(RaiPlaySoundConfiguration.getConfig()?.messages?.get("genericErrorComunicationMessage") ?: "")
                }
            }
        }
    }

    override fun retry() {
        getHistory(true)
    }

    /**
     * An error is shown as an empty history: it hides the spinners and then reuses onSuccess with
     * an empty list.
     */
    private fun onError() {
        binding.swipeToRefresh.isRefreshing = false
        binding.loadingProgressbar.visibility = View.GONE
        onSuccess(listOf())
    }

    /**
     * Fills the adapter, then picks between the empty view and the list. For a non-empty list
     * exactly one select-mode branch runs: an adapter already in select mode is taken out of it;
     * otherwise a saved select mode is restored only if the host reports both select mode and the
     * history tab as current; otherwise the host's saved state is cleared.
     */
    private fun onSuccess(data: List<AudioItemUI>) {
        binding.swipeToRefresh.isRefreshing = false
        binding.loadingProgressbar.visibility = View.GONE
        historyAdapter.update(data)
        if (data.isEmpty()) {
            goToSelectMode(false)
            binding.emptyViewsGroup.visibility = View.VISIBLE
            binding.successViewsGroup.visibility = View.GONE
            binding.selectedInfoCheckbox.visibility = View.GONE
        } else {
            if (historyAdapter.selectMode) {
                goToSelectMode(false)
            } else if (listener.getHistorySelectedMode() && listener.isHistoryFragmentSelected()) {
                reloadHistorySelectedItems()
            } else {
                listener.resetHistoryViewState()
            }
            // With 5 items the count label is built from data.size = 5; the same number feeds the
            // accessibility description.
            binding.infoCountTextview.text = getString(R.string.playlist_episode, data.size)
            binding.infoCountTextview.contentDescription = getString(R.string.history_episode_count_label_content_description, data.size)
            binding.emptyViewsGroup.visibility = View.GONE
            binding.successViewsGroup.visibility = View.VISIBLE

            // Checked after the branches above, so the count stays hidden only if select mode was
            // just restored.
            binding.infoCountTextview.visibility = if (historyAdapter.selectMode) View.INVISIBLE else View.VISIBLE
            binding.deleteButton.text = getString(R.string.delete_selected_label, historyAdapter.getSelectedItems().size)
        }
    }

    /**
     * Uses an empty SparseBooleanArray when the host has nothing saved, then enters select mode,
     * which recomputes the header and saves the state again through onCheckedClick.
     */
    private fun reloadHistorySelectedItems() {
        historyAdapter.restoreSelectedItems(true, listener.getHistorySelectedItemsArray() ?: SparseBooleanArray())
        goToSelectMode(true)
    }

    private fun isLoading() {
        binding.loadingProgressbar.visibility = View.VISIBLE
        binding.emptyViewsGroup.visibility = View.GONE
        binding.successViewsGroup.visibility = View.GONE
    }

    /**
     * Reattaching the same adapter makes the RecyclerView rebind every row, so rows can reflect
     * the new selectMode.
     */
    private fun goToSelectMode(isSelectMode: Boolean) {
        historyAdapter.selectMode = isSelectMode
        binding.infoRecyclerview.adapter = historyAdapter

        if (isSelectMode) {
            // Refreshes the delete button, the header checkbox and the half-selected icon before
            // the header text below reads them.
            onCheckedClick()
            binding.deleteButton.setOnClickListener {
                showDeleteCollectionDialog()
            }

            binding.manageInfoTextview.text = getString(R.string.manage_playlist_end)
            binding.manageInfoTextview.contentDescription = binding.manageInfoTextview.context.resources.getString(R.string.end_manage_playlist_content_description)
            binding.infoCountTextview.visibility = View.INVISIBLE
            binding.selectedInfoCheckbox.visibility = View.VISIBLE

            // The header offers "select all" when nothing is selected or when only some rows are
            // selected (half-state icon visible); it offers "deselect all" only when every row is
            // selected.
            val isUncheckedIcon = binding.selectedHalfStateImageView.visibility == View.VISIBLE ||
                    historyAdapter.getSelectedItems().isEmpty()

            binding.selectedInfoCheckbox.contentDescription =
                if (isUncheckedIcon) getString(R.string.select_all_history_checkbox_content_description)
                else getString(R.string.deselect_all_history_checkbox_content_description)

            //set text to selection/deselection all
            binding.selectedInfoCheckbox.text =
                getString(
                    if (isUncheckedIcon) R.string.podcast_playlist_checkbox_unchecked
                    else R.string.podcast_playlist_checkbox_checked
                )
            // Only recolours and relabels the checkbox; the actual selection change happens in the
            // click listener below.
            binding.selectedInfoCheckbox.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
                val color = resources.getColor(
                    if (isChecked) R.color.colorAccent
                    else R.color.darkGray, null
                )
                compoundButton.buttonTintList = ColorStateList.valueOf(color)

                //set text to selection/deselection all
                binding.selectedInfoCheckbox.text =
                    getString(
                        if (isChecked) R.string.podcast_playlist_checkbox_checked
                        else R.string.podcast_playlist_checkbox_unchecked
                    )
                binding.selectedInfoCheckbox.contentDescription =
                    getString(
                        if (isChecked) R.string.deselect_all_history_checkbox_content_description
                        else R.string.select_all_history_checkbox_content_description
                    )

            }

            // CompoundButton toggles isChecked before calling this listener, so isChecked is the
            // new state. Example with 5 rows: 2 selected shows the half state, so the click
            // selects all 5; 5 selected means the click unchecks the box and selectAll(false)
            // clears them.
            binding.selectedInfoCheckbox.setOnClickListener {
                if (binding.selectedHalfStateImageView.visibility == View.VISIBLE)
                    historyAdapter.selectAll(true) //switch to true
                else
                    historyAdapter.selectAll(binding.selectedInfoCheckbox.isChecked)
            }

            // Reordering by drag is possible only in select mode; passing null in the other branch
            // detaches it.
            dragItemTouchHelper.attachToRecyclerView(binding.infoRecyclerview)
        } else {
            // Leaving select mode clears every selection and hides the checkbox, half-state icon
            // and delete button container.
            historyAdapter.deselectAll()
            binding.manageInfoTextview.text = getString(R.string.manage_playlist)
            binding.manageInfoTextview.contentDescription = binding.manageInfoTextview.context.resources.getString(R.string.manage_playlist_content_description)
            binding.infoCountTextview.visibility = View.VISIBLE
            binding.selectedInfoCheckbox.visibility = View.GONE
            binding.selectedHalfStateImageView.visibility = View.GONE
            binding.buttonContainerFramelayout.visibility = View.GONE

            dragItemTouchHelper.attachToRecyclerView(null)
        }
    }

    /**
     * Show delete buttons only if at least one item is selected
     */
    override fun onCheckedClick() {
        // Example with 5 rows and 2 selected: the delete container shows, its label gets the count
        // 2, the checkbox stays unchecked with the accent tint, and the half-state icon is
        // visible. With 5 of 5 the box is checked and the half state hidden.
        binding.buttonContainerFramelayout.visibility = if (historyAdapter.getSelectedItems().isEmpty()) View.GONE else View.VISIBLE
        binding.deleteButton.text = getString(R.string.delete_selected_label, historyAdapter.getSelectedItems().size)

        val checkboxIcon = resources.getColor(
            if (historyAdapter.getSelectedItems().isEmpty())
                R.color.darkGray
            else
                R.color.colorAccent,
            null
        )

        binding.selectedInfoCheckbox.buttonTintList =
            ColorStateList.valueOf(checkboxIcon)

        binding.selectedInfoCheckbox.isChecked =
            historyAdapter.items.size == historyAdapter.getSelectedItems().size

        binding.selectedHalfStateImageView.visibility =
            if (historyAdapter.getSelectedItems().isNotEmpty() &&
                historyAdapter.getSelectedItems().size < historyAdapter.items.size
            ) View.VISIBLE
            else View.GONE

        // Saves on every selection change, so the host can restore the same selection later
        // through reloadHistorySelectedItems.
        listener.saveHistoryViewState(
            historyAdapter.selectMode,
            historyAdapter.selectedItemsArray,
            TAG
        )

    }

    /**
     * Starting a download goes through the host, while pausing and restarting go through the view
     * model.
     */
    override fun startDownload(item: AudioItemUI) {
        listener.startDownload(item)
    }

    override fun pauseDownload(uniqueName: String) {
        historyViewModel.pauseDownload(uniqueName)
    }

    override fun restartDownload(uniqueName: String) {
        historyViewModel.restartDownload(uniqueName)
    }

    override fun goToDownload(podcastName: String, programPatId: String) {
        listener.goToDownload(podcastName, programPatId)
    }

    override fun getLifeCycleOwner(): LifecycleOwner {
        return this
    }

    /**
     * Returns this fragment itself, as the adapter's interface requires.
     */
    override fun getLifeCycle(): PodcastHistoryFragment {
        return this
    }

    override fun getRaiDownloadTracker(): RaiDownloadTracker {
        return historyViewModel.getRaiDownloadTracker()
    }

    override fun addPlaylist(uniqueName: String?, pathId: String) {
        listener.addPlaylist(uniqueName, pathId)
    }

    override fun onPlaylistClick(item: PlaylistItemUI) {

    }

    /**
     * Uses the program title when the episode title is blank, and always sends the fixed parent
     * type string, no Dfp context and oldLoad set to true.
     */
    override fun play(item: AudioItemUI) {
        var title = item.episodeTitle
        if (title.isBlank())
            title = item.title
        listener.goToPlayerAOD(
            item.uniqueName,
            item.pathId,
            title,
            item.image,
            item.programId,
            item.programPathId,
            item.programName,
            "RaiPlaySound Programma Item",
            null,
            item.trackInfo,
            true
        )
    }

    override fun mediaPlaybackViewModel(): MediaPlaybackViewModel {
        return mediaPlaybackViewModel
    }

    /**
     * Opens the item's program by its programPathId rather than playing the episode.
     */
    override fun onAudioItemClick(item: AudioItemUI) {
        listener.onItemHistoryMyPodcastClick(item.programPathId)
    }

    /**
     * Same dialog layout as the swipe delete, but it removes every row the adapter reports as
     * selected for deletion.
     */
    private fun showDeleteCollectionDialog() {
        val bottomDialogTitle = getString(R.string.delete_collection_playlist_dialog_title)
        val bottomDialogDescription = getString(R.string.delete_collection_history_dialog_description)
        val accessibilityMessage = getString(R.string.double_buttons_dialog_error_message_content_description,
            getString(R.string.simple_bottom_dialog_fragment_content_description, getString(R.string.delete_collection_playlist_dialog_title), getString(R.string.delete_collection_history_dialog_description)),
            getString(R.string.delete_button_label),
            getString(R.string.cancel_button_label))
        val dialogFragment = SimpleBottomDialogFragment.newInstance(bottomDialogTitle, bottomDialogDescription, accessibilityMessage)

        dialogFragment.addButtons(
            *arrayOf(
                BottomDialogCta(getString(R.string.cancel_button_label), { dialogFragment.dismiss() }, R.color.darkGray)
            )
        )
        // The cancel button is added before the delete button, both dismissing the dialog when
        // pressed.
        dialogFragment.addButtons(
            *arrayOf(
                BottomDialogCta(getString(R.string.delete_button_label), {
                    historyViewModel.deleteItems(historyAdapter.getItemsToDelete())
                    dialogFragment.dismiss()
                }, R.color.red)
            )
        )

        dialogFragment.show(childFragmentManager, "BottomDialogFragment")
    }

    /**
     * Fails fast with IllegalArgumentException when the host context does not implement the
     * listener, before any lifecycle code can use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context !is PodcastHistoryFragmentListener)
            throw IllegalArgumentException("Activity must implements PodcastHistoryFragmentListener")
        this.listener = context
    }

    companion object {

        fun newInstance(): PodcastHistoryFragment {
            return PodcastHistoryFragment()
        }

        /**
         * Passed as fragmentName when saving the view state, so the host can tell which fragment
         * the state belongs to.
         */
        const val TAG = "PodcastHistoryFragment"
    }

    /**
     * Contract the host activity must implement: navigation to the player, program and download
     * screens, plus storage for the scroll position, select mode and selected rows.
     */
    interface PodcastHistoryFragmentListener {
        fun goToPlayerAOD(
            mediaItemId: String,
            mediaPathId: String,
            mediaItemTitle: String,
            mediaItemImage: String,
            parentId: String,
            parentPathId: String,
            parentName: String,
            parentType: String,
            contextDfp: Dfp?,
            trackInfo: TrackInfo?,
            oldLoad: Boolean
        )

        fun pausePlayer()
        /**
         * Called from onPause with the first fully visible row, and with 0 on refresh.
         */
        fun saveHistoryScrollPos(pos: Int)
        fun getHistoryScrollPos(): Int
        fun onItemHistoryMyPodcastClick(parentPathId: String)
        fun resetHistoryViewState()
        /**
         * May return null; reloadHistorySelectedItems then uses an empty array.
         */
        fun getHistorySelectedItemsArray(): SparseBooleanArray?
        fun getHistorySelectedMode(): Boolean
        /**
         * Checked together with getHistorySelectedMode in onSuccess, so a saved selection is
         * restored only while the history tab is the current one.
         */
        fun isHistoryFragmentSelected(): Boolean
        fun saveHistoryViewState(
            selectMode: Boolean,
            selectedItemsArray: SparseBooleanArray,
            fragmentName: String
        )
        fun startDownload(item: AudioItemUI)
        fun addPlaylist(uniqueName: String?, pathId: String)
        fun goToDownload(podcastName: String, programPatId: String)
    }
}
