/*
 * Shows the downloaded episodes of one programme, chosen by the navigation arguments, and lets the
 * user play, pause, restart, reorder and delete them. The page observes a download view model
 * shared with the activity from onCreate, and onViewCreated asks it for this programme's list.
 * Each delivered list goes through setupUI, which refreshes the adapter, the header count and the
 * selection state. goToSelectMode switches selection mode by rewiring the select-all checkbox, the
 * delete button and the drag helper. Selection is mirrored into the view model so setupUI can
 * restore it, and each delete event from the view model triggers a fresh list request.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentDownloadItemPageBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.SimpleBottomDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.drawableToBitmap
import it.evrinex.raiplaysound.common_ui.graphic_utils.SwipeHelper
import it.evrinex.raiplaysound.core_mobile.presentation.DownloadViewModel
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Acts as the adapter's listener, so rows reach playback, download control and selection changes
 * through the overrides below.
 */
class AudioDownloadPageFragment : BaseCatalogFragment(), AudioDownloadAdapter.OnAudioDownloadListener {

    val downloadViewModel: DownloadViewModel by sharedViewModel()
    private lateinit var binding: FragmentDownloadItemPageBinding
    /**
     * Set in onAttach from the host activity. playOffline depends on it, so the host must
     * implement AudioDownloadPageFragmentListener.
     */
    private lateinit var listener: AudioDownloadPageFragmentListener
    private val mediaPlaybackViewModel: MediaPlaybackViewModel by sharedViewModel()
    /**
     * Created in initUI during onCreateView. setupUI and the drag callback both read it.
     */
    lateinit var audioDownloadAdapter: AudioDownloadAdapter
    private val args: AudioDownloadPageFragmentArgs by navArgs()
    /**
     * Set to true after a bulk delete so the next accepted list resets the saved selection instead
     * of restoring it. setupUI's reset branch clears it again.
     */
    private var deleteItems = false
    /**
     * The swipe directions are passed as ACTION_STATE_IDLE, which is 0, so this callback enables
     * vertical dragging only. Swipe-to-delete is handled separately by the SwipeHelper in initUI.
     */
    private val dragCallback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.ACTION_STATE_IDLE
    ) {
        // Called repeatedly while a row is dragged, once per slot it crosses. Returning true tells
        // ItemTouchHelper the move was applied to the adapter.
        override fun onMove(recyclerView: RecyclerView, fromViewHolder: RecyclerView.ViewHolder, toViewHolder: RecyclerView.ViewHolder): Boolean {
            val from = fromViewHolder.absoluteAdapterPosition
            val to = toViewHolder.absoluteAdapterPosition
            audioDownloadAdapter.moveItem(from, to)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }
    /**
     * Attached to the list only while selection mode is on and detached when it ends; see
     * goToSelectMode.
     */
    private val dragItemTouchHelper = ItemTouchHelper(dragCallback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment itself as owner rather than the view lifecycle, and every
        // list it delivers is handed to setupUI.
        downloadViewModel.observeDownloadedAudio(this) { downloadedAudioList -> setupUI(downloadedAudioList) }
    }

    private fun setupUI(downloadedAudioList: List<RaiDownloadItem>) {
        // The view model is shared, so a new page first gets the list that was loaded last: only
        // this programme's lists count, and an empty one only once this page has shown its own.
        if (downloadedAudioList.any { it.programPathId != args.programPathId } || downloadedAudioList.isEmpty() && audioDownloadAdapter.items.isEmpty()) return
        // The spinner hides only once a list for this programme has been accepted.
        binding.loadingProgressbar.visibility = View.GONE
        audioDownloadAdapter.update(downloadedAudioList)

        // An empty list is only accepted after this page has shown items, so it means the last
        // download was deleted. For example, with 2 rows shown and both removed, the empty list
        // clears the adapter and the page closes.
        if (downloadedAudioList.isEmpty()) {
            requireActivity().onBackPressed()
            return
        }
        // goToSelectMode(false) after a bulk delete leaves the view model's saved mode untouched,
        // so deleteItems forces this reset branch instead of a restore.
        if (downloadViewModel.currentSelectedMode && !deleteItems) {
            audioDownloadAdapter.restoreSelectedItems(true, downloadViewModel.currentSelectedItems)
            goToSelectMode(true)
        } else {
            deleteItems = false
            audioDownloadAdapter.restoreSelectedItems(false, SparseBooleanArray())
            downloadViewModel.currentSelectedItems = SparseBooleanArray()
            downloadViewModel.currentSelectedMode = false
        }

        binding.successViewsGroup.visibility = View.VISIBLE

        // Each item's size is converted to Int on its own before being added, giving an Int total
        // in megabytes for the header.
        var totalAudioSize = 0
        downloadedAudioList.forEach {
            totalAudioSize += it.downloadSizeMb.toInt()
        }

        binding.episodeCountTextview.text = getString(
            R.string.downloaded_episode_with_size,
            downloadedAudioList.size,
            totalAudioSize
        )
        // INVISIBLE rather than GONE keeps the header's layout space while the count is hidden
        // during selection.
        binding.episodeCountTextview.visibility = if (audioDownloadAdapter.selectMode) View.INVISIBLE else View.VISIBLE
        binding.deleteButton.text = getString(R.string.delete_selected_label, audioDownloadAdapter.getSelectedItems().size)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDownloadItemPageBinding.inflate(inflater)

        // initUI must run before the view is returned because it creates the adapter that setupUI
        // and the listeners use.
        initUI()

        return binding.root
    }

    private fun initUI() {
        binding.root.requestFocus()
        binding.headerLayout.pageTitleTextview.text = args.podcastName
        binding.headerLayout.pageTitleTextview.contentDescription = getString(R.string.download_title_header_content_description, args.podcastName)
        binding.managePlaylistTextview.contentDescription = getString(R.string.manage_download_item_content_description)
        binding.headerLayout.backImage.setOnClickListener { requireActivity().onBackPressed() }
        binding.managePlaylistTextview.setOnClickListener {
            // The label reads manage_playlist only outside selection mode, since goToSelectMode
            // sets it, so comparing the text makes each tap toggle the mode.
            val enterSelectMode = binding.managePlaylistTextview.text == getString(R.string.manage_playlist)
            goToSelectMode(enterSelectMode)
            // Leaving selection mode by hand also clears the saved selection, so the next list
            // does not restore it.
            if (!enterSelectMode) {
                downloadViewModel.currentSelectedItems = SparseBooleanArray()
                downloadViewModel.currentSelectedMode = false
            }
        }
        audioDownloadAdapter = AudioDownloadAdapter(this)
        binding.episodeRecyclerview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.episodeRecyclerview.adapter = audioDownloadAdapter
        binding.selectedPlaylistCheckbox.text = getString(R.string.podcast_playlist_checkbox_unchecked_type_2)
        // Swiping an episode shows a trash button that asks to delete that single download
        val swipeHelper: SwipeHelper = object : SwipeHelper(requireContext(), binding.episodeRecyclerview) {
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>) {
                underlayButtons.add(
                    UnderlayButton("",
                        resources.drawableToBitmap(R.drawable.ic_trash),
                        resources.getColor(R.color.red, null),
                        object : UnderlayButtonClickListener {
                            // pos is the swiped row's position. The item is looked up only when
                            // Delete is confirmed, not when the dialog opens.
                            override fun onClick(pos: Int) {
                                // The dialog's content description is assembled from the title,
                                // the description and both button labels.
                                val bottomDialog = SimpleBottomDialogFragment.newInstance(
                                    getString(R.string.delete_download_dialog_title), getString(R.string.delete_download_dialog_description),
                                    getString(
                                        R.string.double_buttons_dialog_error_message_content_description,
                                        getString(
                                            R.string.simple_bottom_dialog_fragment_content_description,
                                            getString(R.string.delete_download_dialog_title),
                                            getString(R.string.delete_download_dialog_description)
                                        ),
                                        getString(R.string.delete_button_label), getString(R.string.cancel_button_label)
                                    )
                                )
                                bottomDialog.addButtons(
                                    BottomDialogCta(getString(R.string.cancel_button_label), { bottomDialog.dismiss() }, R.color.darkGray)
                                )
                                bottomDialog.addButtons(
                                    BottomDialogCta(getString(R.string.delete_button_label), {
                                        // Removes just this one download. The resulting delete
                                        // event makes onViewCreated's observer request the list
                                        // again.
                                        downloadViewModel.removeDownloadedAudio(listOf(audioDownloadAdapter.items[pos].uniqueName))
                                        bottomDialog.dismiss()
                                    }, R.color.red)
                                )
                                bottomDialog.show(childFragmentManager, "BottomDialogFragment")
                            }

                        }
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initial request; the result reaches setupUI through the observer registered in onCreate.
        downloadViewModel.getDownloadedAudioListByProgram(args.programPathId)

        // Tied to the view lifecycle, so each delete event reloads the list only while the view
        // exists.
        downloadViewModel.observeDeleteDownloadLiveData(this.viewLifecycleOwner) {
            downloadViewModel.getDownloadedAudioListByProgram(args.programPathId)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time, so a host without the listener cannot reach playOffline
        // later.
        if (context is AudioDownloadPageFragmentListener) {
            listener = context
        } else {
            throw IllegalArgumentException("Activity must implements AudioDownloadPageFragmentListener")
        }
    }

    /**
     * Implemented by the host activity. playOffline fills it with the title, the programme name as
     * subtitle, the image, uniqueName as id, pathId, programId as parent id and programPathId.
     */
    interface AudioDownloadPageFragmentListener {
        fun goToPlayerOffline(
            mediaItemTitle: String,
            mediaItemSubtitle: String,
            mediaItemImage: String,
            mediaItemId: String,
            mediaPathId: String,
            parentId: String,
            parentPathId: String
        )

    }

    /**
     * Hands the adapter the same playback view model this fragment shares with the activity.
     */
    override fun mediaPlaybackViewModel(): MediaPlaybackViewModel {
        return mediaPlaybackViewModel
    }

    /**
     * Playback opens through the host activity rather than from this fragment.
     */
    override fun playOffline(item: RaiDownloadItem) {
        listener.goToPlayerOffline(
            item.title,
            item.programName,
            item.image,
            item.uniqueName,
            item.pathId,
            item.programId,
            item.programPathId
        )
    }

    /**
     * Download control is delegated to the view model, keyed by the item's uniqueName.
     */
    override fun restartDownload(uniqueName: String) {
        downloadViewModel.restartDownload(uniqueName)
    }

    override fun pauseDownload(uniqueName: String) {
        downloadViewModel.pauseDownload(uniqueName)
    }

    /**
     * Called after selection changes and from goToSelectMode, and derives every selection control
     * from the adapter. With 5 items and 2 selected, the delete bar shows "2", the tint is gray,
     * the box is unchecked and the half-state image shows. With all 5 selected, the tint turns
     * accent, the box is checked and the half-state image hides. With none selected, the bar
     * hides.
     */
    override fun onCheckedClick() {
        binding.buttonContainerFramelayout.visibility = if (audioDownloadAdapter.getSelectedItems().isNotEmpty()) View.VISIBLE else View.GONE
        binding.deleteButton.text = getString(R.string.delete_selected_label, audioDownloadAdapter.getSelectedItems().size)
        binding.selectedPlaylistCheckbox.buttonTintList = ColorStateList.valueOf(resources.getColor(
            if (audioDownloadAdapter.getSelectedItems().size < audioDownloadAdapter.items.size || audioDownloadAdapter.getSelectedItems().isEmpty()) R.color.darkGray else R.color.colorAccent,
            null
        ))
        // When the list and the selection are both empty, 0 equals 0, so the box is checked even
        // though the tint above stays gray.
        binding.selectedPlaylistCheckbox.isChecked = audioDownloadAdapter.items.size == audioDownloadAdapter.getSelectedItems().size
        binding.selectedHalfStateImageView.visibility = if (audioDownloadAdapter.getSelectedItems().isNotEmpty() && audioDownloadAdapter.getSelectedItems().size < audioDownloadAdapter.items.size) View.VISIBLE else View.GONE
        // Mirrored into the view model so setupUI can restore this selection when a later list
        // arrives.
        downloadViewModel.currentSelectedItems = audioDownloadAdapter.selectedItemsList
        downloadViewModel.currentSelectedMode = audioDownloadAdapter.selectMode
    }

    override fun getRaiDownloadTracker(): RaiDownloadTracker {
        return downloadViewModel.getRaiDownloadTracker()
    }

    override fun getLifeCycleOwner(): LifecycleOwner {
        return this
    }

    /**
     * Retrying simply requests this programme's list again.
     */
    override fun retry() {
        downloadViewModel.getDownloadedAudioListByProgram(args.programPathId)
    }

    /**
     * Returns the fragment itself, the same object as getLifeCycleOwner.
     */
    override fun getLifeCycle(): AudioDownloadPageFragment {
        return this
    }

    private fun goToSelectMode(selectMode: Boolean) {
        audioDownloadAdapter.selectMode = selectMode
        // Reassigning the same adapter makes the RecyclerView rebind its rows, so they redraw in
        // the new mode.
        binding.episodeRecyclerview.adapter = audioDownloadAdapter
        if (selectMode) {
            // Runs first so the half-state image visibility is current before checked is computed
            // below.
            onCheckedClick()
            binding.deleteButton.setOnClickListener { showDeleteCollectionDialog() }
            binding.managePlaylistTextview.text = getString(R.string.manage_playlist_end)
            binding.managePlaylistTextview.contentDescription = getString(R.string.end_manage_download_item_content_description)
            binding.episodeCountTextview.visibility = View.INVISIBLE
            binding.selectedPlaylistCheckbox.visibility = View.VISIBLE
            // A hidden half-state image with a non-empty selection means every item is selected.
            val checked = binding.selectedHalfStateImageView.visibility != View.VISIBLE && audioDownloadAdapter.getSelectedItems().isNotEmpty()
            binding.selectedPlaylistCheckbox.text = getString(
                if (checked) R.string.podcast_playlist_checkbox_checked_type_2 else R.string.podcast_playlist_checkbox_unchecked_type_2
            )
            binding.selectedPlaylistCheckbox.contentDescription = getString(
                if (checked) R.string.deselect_all_download_episode_checkbox_content_description else R.string.select_all_download_episode_checkbox_content_description
            )
            // Re-registered on each entry to selection mode. It also fires when onCheckedClick
            // sets isChecked from code, which keeps the tint, label and description in step with
            // the adapter.
            binding.selectedPlaylistCheckbox.setOnCheckedChangeListener { _, isChecked ->
                binding.selectedPlaylistCheckbox.buttonTintList = ColorStateList.valueOf(resources.getColor(
                    if (isChecked) R.color.colorAccent else R.color.darkGray,
                    null
                ))
                binding.selectedPlaylistCheckbox.text = getString(
                    if (isChecked) R.string.podcast_playlist_checkbox_checked_type_2 else R.string.podcast_playlist_checkbox_unchecked_type_2
                )
                binding.selectedPlaylistCheckbox.contentDescription = getString(
                    if (isChecked) R.string.deselect_all_download_episode_checkbox_content_description else R.string.select_all_download_episode_checkbox_content_description
                )
            }
            // By the time this click listener runs, CompoundButton has already toggled isChecked.
            // From a partial selection, the box goes from unchecked to checked, and the half-state
            // branch selects all.
            binding.selectedPlaylistCheckbox.setOnClickListener {
                if (binding.selectedHalfStateImageView.visibility == View.VISIBLE) {
                    audioDownloadAdapter.selectAll(true)
                } else {
                    audioDownloadAdapter.selectAll(binding.selectedPlaylistCheckbox.isChecked)
                }
            }
            dragItemTouchHelper.attachToRecyclerView(binding.episodeRecyclerview)
        } else {
            // Clears the adapter's selection but not the view model's copy; callers reset that
            // themselves.
            audioDownloadAdapter.deselectAll()
            binding.managePlaylistTextview.text = getString(R.string.manage_playlist)
            binding.managePlaylistTextview.contentDescription = getString(R.string.manage_download_item_content_description)
            binding.episodeCountTextview.visibility = View.VISIBLE
            binding.selectedPlaylistCheckbox.visibility = View.GONE
            binding.selectedHalfStateImageView.visibility = View.GONE
            binding.buttonContainerFramelayout.visibility = View.GONE
            dragItemTouchHelper.attachToRecyclerView(null)
        }
    }

    /**
     * Asks for confirmation before deleting every selected download at once.
     */
    private fun showDeleteCollectionDialog() {
        val bottomDialog = SimpleBottomDialogFragment.newInstance(
            getString(R.string.delete_download_dialog_title), getString(R.string.delete_download_dialog_description),
            getString(
                R.string.double_buttons_dialog_error_message_content_description,
                getString(
                    R.string.simple_bottom_dialog_fragment_content_description,
                    getString(R.string.delete_download_dialog_title),
                    getString(R.string.delete_download_dialog_description)
                ),
                getString(R.string.delete_button_label), getString(R.string.cancel_button_label)
            )
        )
        bottomDialog.addButtons(
            BottomDialogCta(getString(R.string.cancel_button_label), { bottomDialog.dismiss() }, R.color.darkGray)
        )
        bottomDialog.addButtons(
            BottomDialogCta(getString(R.string.delete_button_label), {
                // Sends the uniqueName of each selected item in one request, and the delete event
                // then reloads the list.
                downloadViewModel.removeDownloadedAudio(audioDownloadAdapter.getSelectedItems().map { it.uniqueName })
                bottomDialog.dismiss()
                goToSelectMode(false)
                // Set after leaving selection mode so the list that arrives after the deletion
                // resets the saved selection.
                deleteItems = true
            }, R.color.red)
        )
        bottomDialog.show(childFragmentManager, "BottomDialogFragment")
    }
}
