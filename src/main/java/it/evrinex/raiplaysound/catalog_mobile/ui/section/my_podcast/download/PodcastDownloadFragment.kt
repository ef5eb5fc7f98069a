/*
 * Shows the list of downloaded podcast programs, with a loading state, an empty state, a
 * total-size summary, and a select mode for bulk deletion. The shared view model supplies the list
 * through observeViewModel into onSuccess, which fills the adapter and chooses between the empty
 * and populated layouts. The host activity, reached through PodcastDownloadFragmentListener, keeps
 * the select-mode flag and the selected positions, so a later list emission can restore an earlier
 * selection. Select mode is switched only through goToSelectMode, which also attaches or detaches
 * drag reordering. Deletion, by swipe or in bulk, always passes through a confirmation bottom
 * dialog before the view model is asked to remove the item ids.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.download.PodcastDownloadViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.BasePodcastMyCollectionFragment
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.SimpleBottomDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.drawableToBitmap
import it.evrinex.raiplaysound.common_ui.graphic_utils.SwipeHelper
import it.evrinex.raiplaysound.core.presentation.model.DownloadedProgram
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.network.NetworkUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PodcastDownloadFragment : BasePodcastMyCollectionFragment(), PodcastDownloadAdapter.OnDownloadListener {

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so other fragments of the
     * same activity share the same download state.
     */
    private val podcastDownloadViewModel: PodcastDownloadViewModel by sharedViewModel()

    /**
     * Set in onAttach; every later call on it assumes onAttach has already run.
     */
    private lateinit var listener: PodcastDownloadFragmentListener

    /**
     * Created in onViewCreated; the drag callback, the swipe buttons and onSuccess all read it, so
     * none of them may run before the view exists.
     */
    internal lateinit var downloadedProgramAdapter: PodcastDownloadAdapter

    companion object {
        /**
         * Also passed as the fragmentName argument when the selection state is saved.
         */
        const val TAG = "PodcastDownloadFragment"

        fun newInstance(): PodcastDownloadFragment {
            return PodcastDownloadFragment()
        }
    }

    /**
     * Must be implemented by the host activity, which stores the select mode and selected
     * positions so onSuccess can restore them.
     */
    interface PodcastDownloadFragmentListener {
        fun resetDownloadViewState()
        fun saveDownloadViewState(
            selectMode: Boolean,
            selectedItemsArray: SparseBooleanArray,
            fragmentName: String
        )

        fun goToDownloadAudioByProgram(item: DownloadedProgram)
        fun getDownloadSelectedItemsArray(): SparseBooleanArray?
        fun getDownloadSelectedMode(): Boolean
        fun isDownloadFragmentSelected(): Boolean
    }

    private val dragCallback = object :
        ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        // Left empty because the callback allows no swipe directions.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        // Runs repeatedly during a vertical drag; each call swaps one step in the adapter, so a
        // drag from position 0 to 2 arrives as 0→1 and then 1→2.
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            downloadedProgramAdapter.moveItem(
                viewHolder.absoluteAdapterPosition,
                target.absoluteAdapterPosition
            )
            // Returning true tells ItemTouchHelper the move was accepted, so it keeps dispatching
            // later moves for the same drag.
            return true
        }
    }

    /**
     * Built once but only attached while select mode is on, which means drag reordering exists
     * only in that mode.
     */
    private val dragItemTouchHelper = ItemTouchHelper(dragCallback)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast is checked here so that a host without the listener fails at attach time and
        // never later through the lateinit field.
        if (context is PodcastDownloadFragmentListener) {
            listener = context
        } else {
            throw IllegalArgumentException("Activity must implements PodcastPlaylistFragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The availability check runs only when a network is available; offline, this step is
        // skipped and only the list load in onViewCreated runs.
        if (NetworkUtils.isNetworkAvailable(requireContext()))
            podcastDownloadViewModel.checkDownloadAvailability()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize tracking
        trackPage(RaiPlaySoundConfiguration.config?.cms?.various?.downloadsUrl ?: "")

        binding.errorImageview.setImageResource(R.drawable.empty_download)
        binding.titleTextview.text = getString(R.string.podcast_download_title)
        binding.managePlaylistTextview.contentDescription = binding.managePlaylistTextview.context.resources.getString(
            R.string.manage_playlist_content_description)
        // Passes true when the label still reads manage_playlist, meaning select mode is off, so
        // each tap toggles the mode.
        binding.managePlaylistTextview.setOnClickListener {
            goToSelectMode(binding.managePlaylistTextview.text == getString(R.string.manage_playlist))

            // This runs after goToSelectMode has changed the label. So it fires when select mode
            // was just left.
            if (binding.managePlaylistTextview.text == getString(R.string.manage_playlist))
                listener.resetDownloadViewState()
        }

        // The adapter is created here and not at construction, because it needs this fragment as
        // its listener and is tied to this view.
        binding.playlistRecyclerview.apply {
            layoutManager = LinearLayoutManager(binding.playlistRecyclerview.context, RecyclerView.VERTICAL, false)
            downloadedProgramAdapter = PodcastDownloadAdapter(this@PodcastDownloadFragment)
            adapter = downloadedProgramAdapter
        }

        binding.selectedPlaylistCheckbox.text =
            getString(R.string.podcast_playlist_checkbox_unchecked_type_2)

        // An anonymous SwipeHelper gets the RecyclerView in its constructor; the instance is not
        // stored in any field.
        object : SwipeHelper(requireContext(), binding.playlistRecyclerview) {
            override fun instantiateUnderlayButton(
                viewHolder: RecyclerView.ViewHolder?,
                underlayButtons: MutableList<UnderlayButton>
            ) {
                // Adds one swipe button with no text, a trash icon and a red background.
                underlayButtons.add(
                    UnderlayButton(
                        "",
                        resources.drawableToBitmap(R.drawable.ic_trash),
                        resources.getColor(R.color.red, null),
                        object :
                            UnderlayButtonClickListener {
                            // pos is the swiped row; the lambdas below read adapter items at that
                            // index only once the user confirms.
                            override fun onClick(pos: Int) {

                                val bottomDialogFragment = SimpleBottomDialogFragment.newInstance(
                                    getString(R.string.delete_download_dialog_title),
                                    getString(R.string.delete_download_dialog_description),
                                    getString(
                                        R.string.double_buttons_dialog_error_message_content_description,
                                        getString(
                                            R.string.simple_bottom_dialog_fragment_content_description,
                                            getString(R.string.delete_download_dialog_title),
                                            getString(R.string.delete_download_dialog_description)
                                        ),
                                        getString(R.string.delete_button_label),
                                        getString(R.string.cancel_button_label)
                                    )
                                )
                                bottomDialogFragment.addButtons(
                                    BottomDialogCta(
                                        getString(R.string.cancel_button_label),
                                        {
                                            bottomDialogFragment.dismiss()
                                        },
                                        R.color.darkGray
                                    )
                                )
                                bottomDialogFragment.addButtons(
                                    BottomDialogCta(
                                        getString(R.string.delete_button_label),
                                        {
                                            // Removes every id of the swiped program, so all of
                                            // that program's downloaded audio goes in one call.
                                            podcastDownloadViewModel.removeDownloadedAudio(
                                                downloadedProgramAdapter.items[pos].itemIds
                                            )
                                            bottomDialogFragment.dismiss()
                                        },
                                        R.color.red
                                    )
                                )
                                bottomDialogFragment.show(
                                    childFragmentManager,
                                    "BottomDialogFragment"
                                )
                            }

                        }
                    )
                )
            }

        }

        // Only requests the list; results arrive later through observeViewModel and onSuccess.
        podcastDownloadViewModel.getDownloadedProgramList()
    }

    /**
     * The single switch for select mode; goToSelectMode(true) enters it and goToSelectMode(false)
     * leaves it, clearing the selection and the host's saved state.
     */
    private fun goToSelectMode(goToSelectMode: Boolean) {
        downloadedProgramAdapter.selectMode = goToSelectMode
        binding.playlistRecyclerview.apply {
            // Reassigning the same adapter makes the RecyclerView rebind every row, so rows redraw
            // for the new selectMode.
            adapter = downloadedProgramAdapter

            if (goToSelectMode) {
                // Refreshes the delete footer, the checkbox and the half-state icon from the
                // current selection, and saves the state to the host; it runs before the change
                // listener below is set, which is why the label is also set explicitly here.
                onCheckedClick()
                binding.deleteButton.setOnClickListener {
                    showDeleteCollectionDialog()
                }

                binding.managePlaylistTextview.text = getString(R.string.manage_playlist_end)
                binding.managePlaylistTextview.contentDescription = binding.managePlaylistTextview.context.resources.getString(
                    R.string.end_manage_playlist_content_description)
                binding.playlistCountTextview.visibility = View.INVISIBLE
                binding.selectedPlaylistCheckbox.visibility = View.VISIBLE
                // Unchecked label while partially selected or nothing is selected
                val showUnchecked =
                    binding.selectedHalfStateImageView.isVisible || downloadedProgramAdapter.getSelectedItems().isEmpty()

                binding.selectedPlaylistCheckbox.text =
                    if (showUnchecked)
                        getString(R.string.podcast_playlist_checkbox_unchecked_type_2) else getString(
                        R.string.podcast_playlist_checkbox_checked_type_2
                    )
                binding.selectedPlaylistCheckbox.contentDescription =
                    if (showUnchecked)
                        getString(R.string.select_all_download_checkbox_content_description) else getString(
                        R.string.deselect_all_download_checkbox_content_description)
                // Fires on user taps and also when onCheckedClick sets isChecked in code, keeping
                // tint, label and description in step with the checked state.
                binding.selectedPlaylistCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                    buttonView.buttonTintList = ColorStateList.valueOf(
                        this@PodcastDownloadFragment.resources.getColor(
                            if (isChecked) R.color.colorAccent else R.color.darkGray,
                            null
                        )
                    )
                    binding.selectedPlaylistCheckbox.text =
                        if (!isChecked) getString(R.string.podcast_playlist_checkbox_unchecked_type_2) else getString(
                            R.string.podcast_playlist_checkbox_checked_type_2
                        )
                    binding.selectedPlaylistCheckbox.contentDescription =
                        if (!isChecked) getString(R.string.select_all_download_checkbox_content_description) else getString(
                            R.string.deselect_all_download_checkbox_content_description)
                }
                // CompoundButton toggles isChecked before the click listener runs, so isChecked
                // here is already the new state.
                binding.selectedPlaylistCheckbox.setOnClickListener {

                    // While only part of the list is selected, a tap always selects all instead of
                    // clearing.
                    if (binding.selectedHalfStateImageView.visibility == View.VISIBLE) {
                        downloadedProgramAdapter.selectAll(true)
                    }
                    else
                        downloadedProgramAdapter.selectAll(binding.selectedPlaylistCheckbox.isChecked)
                }

                dragItemTouchHelper.attachToRecyclerView(binding.playlistRecyclerview)
            } else {
                // Clears the selection before the host state is reset, so no stale positions
                // remain to restore.
                downloadedProgramAdapter.deselectAll()
                listener.resetDownloadViewState()
                // The label is switched back only when the empty views are hidden.
                if (!binding.emptyViewsGroup.isVisible)
                    binding.managePlaylistTextview.text = getString(R.string.manage_playlist)
                binding.managePlaylistTextview.contentDescription =
                    binding.managePlaylistTextview.context.resources.getString(
                        R.string.manage_playlist_content_description
                    )
                binding.playlistCountTextview.visibility = View.VISIBLE
                binding.selectedPlaylistCheckbox.visibility = View.GONE
                binding.selectedHalfStateImageView.visibility = View.GONE
                binding.buttonContainerFramelayout.visibility = View.GONE
                // Passing null detaches the helper, which turns off drag reordering outside select
                // mode.
                dragItemTouchHelper.attachToRecyclerView(null)
            }
        }
    }

    /**
     * Same confirmation flow as the swipe delete, but applied to every program currently selected.
     */
    private fun showDeleteCollectionDialog() {
        val bottomDialogFragment = SimpleBottomDialogFragment.newInstance(
            getString(R.string.delete_download_dialog_title),
            getString(R.string.delete_collection_download_dialog_description),
            getString(
                R.string.double_buttons_dialog_error_message_content_description,
                getString(
                    R.string.simple_bottom_dialog_fragment_content_description,
                    getString(R.string.delete_download_dialog_title),
                    getString(R.string.delete_collection_download_dialog_description)
                ),
                getString(R.string.delete_button_label),
                getString(R.string.cancel_button_label)
            )
        )
        bottomDialogFragment.addButtons(
            BottomDialogCta(
                getString(R.string.cancel_button_label),
                {
                    bottomDialogFragment.dismiss()
                }, R.color.darkGray
            )
        )
        bottomDialogFragment.addButtons(
            BottomDialogCta(
                getString(R.string.delete_button_label),
                {
                    // Flattens the ids of all selected programs into one list; for example,
                    // programs with ids [a, b] and [c] give [a, b, c] for a single removal call.
                    val deletedItems = arrayListOf<String>()
                    for (selectedItem in downloadedProgramAdapter.getSelectedItems()) {
                        deletedItems.addAll(selectedItem.itemIds)
                    }
                    podcastDownloadViewModel.removeDownloadedAudio(deletedItems)
                    bottomDialogFragment.dismiss()

                }, R.color.red
            )
        )
        bottomDialogFragment.show(childFragmentManager, "BottomDialogFragment")
    }

    /**
     * Every list the view model emits goes to onSuccess.
     */
    override fun observeViewModel() {
        podcastDownloadViewModel.observeDownloadedProgram(this) {
            onSuccess(it)
        }
    }

    private fun onSuccess(downloadedProgramList: List<DownloadedProgram>) {
        binding.loadingProgressbar.visibility = View.GONE
        // Skips all work when the adapter already holds an equal, non-empty list, so a repeated
        // emission keeps the current selection and layout.
        if (downloadedProgramAdapter.items.isNotEmpty() && downloadedProgramAdapter.items == downloadedProgramList)
            return
        downloadedProgramAdapter.update(downloadedProgramList)

        // An empty list always leaves select mode, since there is nothing to select or delete.
        if (downloadedProgramList.isEmpty()) {
            goToSelectMode(false)
            // Resets again when the host still records select mode but this fragment is not the
            // selected one.
            if (listener.getDownloadSelectedMode() && !listener.isDownloadFragmentSelected())
                listener.resetDownloadViewState()
            binding.emptyViewsGroup.visibility = View.VISIBLE
            binding.successViewsGroup.visibility = View.GONE
            binding.selectedPlaylistCheckbox.visibility = View.GONE
            binding.root.contentDescription = getString(R.string.playlist_download_empty_page_content_description,
                getString(R.string.podcast_download_title),
                getString(R.string.podcast_download_subtitle)
            )


        } else {
            // Three cases: a list change while selecting drops the selection; if the host has no
            // saved select mode, or this fragment is not the selected one, the saved state is
            // cleared; otherwise the saved selection is restored.
            if (downloadedProgramAdapter.selectMode)
                goToSelectMode(false)
            else if (!listener.getDownloadSelectedMode() || !listener.isDownloadFragmentSelected())
                listener.resetDownloadViewState()
            else
                reloadDownloadSelectedItems()
            binding.emptyViewsGroup.visibility = View.GONE
            // Sums downloadSize over all programs and converts the running total to Int after each
            // addition; sizes 10 and 25 give cont 0→10→35.
            var cont = 0
            for (downloadedProgram in downloadedProgramList)
                cont = (cont + downloadedProgram.downloadSize).toInt()
            binding.playlistCountTextview.text = getString(
                R.string.downloaded_episode_with_size,
                downloadedProgramList.size,
                cont
            )
            binding.playlistCountTextview.contentDescription = getString(
                R.string.download_count_label_content_description,
                downloadedProgramList.size,
                cont
            )
            binding.successViewsGroup.visibility = View.VISIBLE
            // The count stays hidden while selecting, matching what goToSelectMode shows in that
            // mode.
            binding.playlistCountTextview.visibility =
                if (downloadedProgramAdapter.selectMode) View.INVISIBLE else View.VISIBLE
            binding.deleteButton.text =
                getString(R.string.delete_selected_label, downloadedProgramAdapter.getSelectedItems().size)
        }
    }

    /**
     * Restores the host's saved selection, falling back to an empty array when none is stored,
     * then re-enters select mode, which saves the state again through onCheckedClick.
     */
    private fun reloadDownloadSelectedItems(){
        val items =
            listener.getDownloadSelectedItemsArray()
        downloadedProgramAdapter.restoreSelectedItems(true, items ?: SparseBooleanArray())
        goToSelectMode(true)
    }

    /**
     * Reloads the list the same way onViewCreated does; results again reach onSuccess.
     */
    override fun retry() {
        podcastDownloadViewModel.getDownloadedProgramList()
    }

    /**
     * Called after the selection changes. Example: with 5 items and 2 selected, the footer shows a
     * count of 2, the tint is the accent color, the checkbox is unchecked and the half-state icon
     * shows; with 5 of 5 selected, the checkbox is checked and the icon is hidden.
     */
    override fun onCheckedClick() {
        binding.buttonContainerFramelayout.visibility =
            if (downloadedProgramAdapter.getSelectedItems().isNotEmpty()) View.VISIBLE else View.GONE
        binding.deleteButton.text =
            getString(R.string.delete_selected_label, downloadedProgramAdapter.getSelectedItems().size)
        val color = resources.getColor(
            if (downloadedProgramAdapter.getSelectedItems().isNotEmpty()) R.color.colorAccent else R.color.darkGray,
            null
        )
        // Setting isChecked in code triggers the change listener from goToSelectMode when the
        // state changes, which updates the checkbox label.
        binding.selectedPlaylistCheckbox.isChecked =
            (downloadedProgramAdapter.items.size == downloadedProgramAdapter.getSelectedItems().size)
        binding.selectedPlaylistCheckbox.buttonTintList = ColorStateList.valueOf(color)
        binding.selectedHalfStateImageView.visibility =
            if (downloadedProgramAdapter.getSelectedItems().isNotEmpty() && downloadedProgramAdapter.getSelectedItems().size < downloadedProgramAdapter.items.size)
                View.VISIBLE else View.GONE

        // Saves on every selection change, so the host always holds the latest mode and positions
        // for reloadDownloadSelectedItems.
        listener.saveDownloadViewState(
            downloadedProgramAdapter.selectMode,
            downloadedProgramAdapter.selectedItemsArray,
            TAG
        )
    }

    /**
     * Navigation is left to the host activity; this fragment only forwards the tapped program.
     */
    override fun onDownloadedProgramClick(item: DownloadedProgram) {
        listener.goToDownloadAudioByProgram(item)
    }
}
