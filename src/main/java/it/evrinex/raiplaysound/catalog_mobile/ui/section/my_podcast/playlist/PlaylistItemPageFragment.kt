/*
 * Shows the episodes of one personal playlist, identified by args.uname, and lets the user play,
 * download, rename, reorder and bulk-delete them. onCreate registers observers on three view-model
 * streams (items, new name, delete result), and onViewCreated then asks for the items. Each item
 * or delete result goes to setupUI, which fills the adapter and switches between the loading,
 * empty and success view groups. Select mode lives in the adapter (selectMode, selected items),
 * and onCheckedClick copies it into the view model (currentSelectedMode, currentSelectedItems) so
 * that setupUI can restore it when a new list arrives. Playback, download and navigation requests
 * are passed on to the host activity, which onAttach requires to implement the audio-item
 * listener.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentPlaylistItemPageBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.PlaylistItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.playlist.PlaylistItemsViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.AudioListFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.OnAudioItemClickListener
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.EdittextBottomDialogFragment
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.SimpleBottomDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.common_ui.ext.hideKeyboard
import it.evrinex.raiplaysound.core.presentation.TrackViewModel
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.utils.getMobileTcString
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlaylistItemPageFragment: BaseCatalogFragment(), OnAudioItemClickListener {
    /**
     * Inflated in onCreateView, so anything that touches the views must run after that point.
     */
    private lateinit var binding: FragmentPlaylistItemPageBinding
    /**
     * Assigned in onAttach from the host context; all navigation and playback calls go through it.
     */
    private lateinit var listener: AudioListFragment.OnAudioItemFragmentListener
    internal val args: PlaylistItemPageFragmentArgs by navArgs()
    internal val playlistItemsViewModel: PlaylistItemsViewModel by viewModel()
    /**
     * Created in initUI; the select-mode code, the drag callback and onCheckedClick all read and
     * change its selection state.
     */
    internal lateinit var podcastPlaylistItemsAdapter: PodcastPlaylistItemsAdapter
    private val trackViewModel: TrackViewModel by viewModel()
    private val mediaPlaybackViewModel: MediaPlaybackViewModel by sharedViewModel()
    /**
     * Set to true after a delete is confirmed; the next setupUI call then skips restoring the
     * saved selection, clears it and resets this flag.
     */
    private var deleteItems = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A successful item load rebuilds the list, loading shows only the progress bar, and an
        // error falls back to the base class error screen.
        playlistItemsViewModel.observeItemLivedata(this){
            when(it){
                is ViewState.OnSuccess -> setupUI(it.value)
                is ViewState.OnLoading -> onLoading()
                is ViewState.OnError -> showErrorFragment()
            }
        }
        // Result of renamePlaylist; on error it shows the configured generic message, or an empty
        // string when the configuration or key is missing.
        playlistItemsViewModel.observeNameLivedata(this){
            when(it){
                is ViewState.OnSuccess -> onRenameSuccess(it.value)
                is ViewState.OnError ->
                    requireContext().buildMessage(
                        RaiPlaySoundConfiguration.config?.messages?.get("genericErrorComunicationMessage") ?: "")
                else -> { /*do nothing*/ }
            }
        }
        // A successful delete carries the remaining items, so the list is rebuilt from them before
        // the confirmation message is shown.
        playlistItemsViewModel.observeDeleteLivedata(this){
            when(it){
                is ViewState.OnSuccess -> {
                    setupUI(it.value)
                    requireContext().buildMessage(getString(R.string.episode_deleted))
                }
                is ViewState.OnError ->
                    requireContext().buildMessage(
                        RaiPlaySoundConfiguration.config?.messages?.get("genericErrorComunicationMessage") ?: "")
                else -> { /*do nothing*/ }
            }
        }
    }

    /**
     * Puts the name returned by the view model into the header, replacing the navigation argument
     * shown by initUI.
     */
    private fun onRenameSuccess(value: String) {
        binding.headerLayout.pageTitleTextview.text = value
        requireContext().buildMessage(getString(R.string.rename_playlist_success))
    }

    /**
     * Renders a fresh item list and decides whether select mode survives it, based on the view
     * model's saved mode and the deleteItems flag.
     */
    private fun setupUI(items: List<AudioItemUI>) {
        binding.loadingProgressbar.visibility = View.GONE
        podcastPlaylistItemsAdapter.update(items)
        // An empty playlist leaves select mode and hides the select-all checkbox, because nothing
        // is left to select.
        if (items.isEmpty()){
            goToSelectMode(false)
            binding.emptyViewsGroup.visibility = View.VISIBLE
            binding.successViewsGroup.visibility = View.GONE
            binding.selectedPlaylistCheckbox.visibility = View.GONE
        }
        else {
            // Restores a selection that was in progress, for example when the list reloads while
            // the user was selecting. Right after a delete, deleteItems is true, so this branch is
            // skipped.
            if (playlistItemsViewModel.currentSelectedMode && !deleteItems){
                podcastPlaylistItemsAdapter.restoreSelectedItems(true, playlistItemsViewModel.currentSelectedItems)
                goToSelectMode(true)
            }
            else {
                // Consumes the one-shot delete flag and clears the selection in both adapter and
                // view model, so stale positions are not reapplied to the shortened list.
                deleteItems = false
                podcastPlaylistItemsAdapter.restoreSelectedItems(false, SparseBooleanArray())
                playlistItemsViewModel.currentSelectedItems = SparseBooleanArray()
                playlistItemsViewModel.currentSelectedMode = false
            }
            binding.emptyViewsGroup.visibility = View.GONE
            binding.successViewsGroup.visibility = View.VISIBLE
            binding.episodeCountTextview.text = getString(R.string.playlist_episode, items.size)
            // INVISIBLE rather than GONE keeps the count's layout space while the select-all
            // checkbox is shown.
            binding.episodeCountTextview.visibility = if (podcastPlaylistItemsAdapter.selectMode) View.INVISIBLE else View.VISIBLE
            // Label includes the selected count, e.g. 3 selected items formats
            // delete_selected_label with 3.
            binding.deleteButton.text = getString(R.string.delete_selected_label, podcastPlaylistItemsAdapter.getSelectedItems().size)
        }
    }

    private fun onLoading() {
        binding.loadingProgressbar.visibility = View.VISIBLE
        binding.emptyViewsGroup.visibility = View.GONE
        binding.successViewsGroup.visibility = View.GONE
    }

    /**
     * initUI runs before the view is returned, so the adapter exists before onViewCreated requests
     * the items.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlaylistItemPageBinding.inflate(inflater)
        initUI()
        return binding.root
    }

    private fun initUI() {
        binding.root.requestFocus()
        binding.headerLayout.pageTitleTextview.text = args.playlistName
        binding.headerLayout.pageTitleTextview.contentDescription =
            getString(R.string.playlist_title_header_content_description, args.playlistName)
        binding.managePlaylistTextview.contentDescription =
            getString(R.string.manage_playlist_item_content_description)
        binding.headerLayout.backImage.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.headerLayout.editImage.setOnClickListener {
            openRenamePlaylistDialog()
        }
        binding.managePlaylistTextview.setOnClickListener {
            // The current label tells the mode: manage_playlist means select mode is off, so the
            // click enters it; any other label means it leaves.
            goToSelectMode(binding.managePlaylistTextview.text == getString(R.string.manage_playlist))
            // goToSelectMode has already swapped the label at this point, so this branch runs
            // right after select mode was left, and clears the stored selection and mode then.
            if (binding.managePlaylistTextview.text == getString(R.string.manage_playlist)){
                playlistItemsViewModel.currentSelectedItems = SparseBooleanArray()
                playlistItemsViewModel.currentSelectedMode = false
            }
        }
        // The fragment is passed as the adapter's click listener, so row actions come back to the
        // overrides below.
        podcastPlaylistItemsAdapter = PodcastPlaylistItemsAdapter(this)
        binding.episodeRecyclerview.layoutManager = LinearLayoutManager(requireContext())
        binding.episodeRecyclerview.adapter = podcastPlaylistItemsAdapter
        // The helper instance is not stored; whatever it sets up on the recycler view is done in
        // its constructor.
        PlaylistItemSwipeHelper(this, requireContext(), binding.episodeRecyclerview)
    }

    /**
     * Switches the list between normal and select mode and keeps the header label, checkbox,
     * delete bar and drag support in step.
     */
    private fun goToSelectMode(goToSelectMode: Boolean){
        podcastPlaylistItemsAdapter.selectMode = goToSelectMode
        // Setting the adapter again makes the RecyclerView rebind every row, so all rows are
        // redrawn in the new mode.
        binding.episodeRecyclerview.adapter = podcastPlaylistItemsAdapter
        if (goToSelectMode) {
            // Syncs the checkbox, half-state icon and delete bar with the current selection, which
            // may already be restored by setupUI.
            onCheckedClick()
            binding.deleteButton.setOnClickListener {
                showDeleteCollectionDialog()
            }
            binding.managePlaylistTextview.text = getString(R.string.manage_playlist_end)
            binding.managePlaylistTextview.contentDescription = getString(R.string.end_manage_playlist_item_content_description)
            binding.episodeCountTextview.visibility = View.INVISIBLE
            binding.selectedPlaylistCheckbox.visibility = View.VISIBLE
            // This listener only restyles the checkbox (tint, label, accessibility text); the
            // click listener below changes the selection.
            binding.selectedPlaylistCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                val checkedColor = if (isChecked) R.color.colorAccent else R.color.darkGray
                buttonView.buttonTintList = ColorStateList.valueOf(resources.getColor(checkedColor, null))
                val checkType = if (isChecked) R.string.podcast_playlist_checkbox_checked_type_2 else R.string.podcast_playlist_checkbox_unchecked_type_2
                binding.selectedPlaylistCheckbox.text = getString(checkType)
                binding.selectedPlaylistCheckbox.contentDescription = if (isChecked) getString(R.string.deselect_all_checkbox_content_description ) else getString(R.string.select_all_checkbox_content_description )
            }
            binding.selectedPlaylistCheckbox.setOnClickListener {
                // A visible half-state icon means a partial selection, so a tap selects all
                // instead of toggling. Example: with 2 of 5 selected, a tap selects all 5.
                if (binding.selectedHalfStateImageView.isVisible){
                    podcastPlaylistItemsAdapter.selectAll(true)
                }
                else {
                    podcastPlaylistItemsAdapter.selectAll(binding.selectedPlaylistCheckbox.isChecked)
                }
            }
            // Drag reordering is only active in select mode; the else branch detaches it again.
            dragItemTouchHelper.attachToRecyclerView(binding.episodeRecyclerview)
        }
        else {
            // Clears the adapter's selection; setupUI and the manage click clear the view-model
            // copy separately.
            podcastPlaylistItemsAdapter.deselectAll()
            binding.managePlaylistTextview.text = getString(R.string.manage_playlist)
            binding.managePlaylistTextview.contentDescription = getString(R.string.manage_playlist_item_content_description)
            binding.episodeCountTextview.visibility = View.VISIBLE
            binding.selectedPlaylistCheckbox.visibility = View.GONE
            binding.selectedHalfStateImageView.visibility = View.GONE
            binding.buttonContainerFramelayout.visibility = View.GONE
            dragItemTouchHelper.attachToRecyclerView(null)
        }
    }

    /**
     * Asks for confirmation before deleting the selected episodes; the accessibility description
     * combines title, description and both button labels.
     */
    private fun showDeleteCollectionDialog() {
        val title = getString(R.string.delete_collection_episode_dialog_title)
        val description = getString(R.string.delete_collection_episode_dialog_description)
        val contentDescription = getString(
            R.string.double_buttons_dialog_error_message_content_description,
            getString(
                R.string.simple_bottom_dialog_fragment_content_description,
                getString(R.string.delete_collection_episode_dialog_title),
                getString(R.string.delete_collection_episode_dialog_description)
            ),
            getString(R.string.delete_button_label),
            getString(R.string.cancel_button_label)
        )
        val dialog = SimpleBottomDialogFragment.newInstance(title, description, contentDescription)
        dialog.addButtons(buttons = arrayOf(
            BottomDialogCta(
                getString(R.string.cancel_button_label),
                {
                    dialog.dismiss()
                },
                R.color.darkGray
            )))
        dialog.addButtons(buttons = arrayOf(
            BottomDialogCta(
                getString(R.string.delete_button_label),
                {
                    // Order matters: the selection is read and sent before goToSelectMode(false)
                    // clears it through deselectAll. deleteItems is then set so the next success
                    // result does not restore the old selection.
                    playlistItemsViewModel.deleteItemCollection(args.uname, podcastPlaylistItemsAdapter.getSelectedItems())
                    dialog.dismiss()
                    goToSelectMode(false)
                    deleteItems = true
                },
                R.color.red
            )
        ))
        dialog.show(childFragmentManager, "BottomDialogFragment")
    }

    /**
     * Dialog for a new playlist name; the value called oldName holds the rename title string, not
     * the current name.
     */
    private fun openRenamePlaylistDialog(){
        val oldName = getString(R.string.rename_playlist_title)
        val hint = getString(R.string.playlist_name_hint)
        val dialog = EdittextBottomDialogFragment.newInstance(oldName, hint)
        dialog.addButtons(buttons = arrayOf(
            BottomDialogCta(
                getString(R.string.cancel_button_label),
                {
                    // The keyboard is hidden before dismiss, because requireView needs the
                    // dialog's view to still exist.
                    requireContext().hideKeyboard(dialog.requireView())
                    dialog.dismiss()
                },
                R.color.darkGray
            )))
        dialog.addButtons(buttons = arrayOf(
            BottomDialogCta(
                getString(R.string.save_button_label),
                {
                    // The typed text goes to the view model; the outcome comes back through the
                    // name observer and onRenameSuccess.
                    playlistItemsViewModel.renamePlaylist(args.uname ,dialog.getTextInserted())
                    requireContext().hideKeyboard(dialog.requireView())
                    dialog.dismiss()
                },
                R.color.colorAccent
            )
        ))
        dialog.show(childFragmentManager, "EdittextBottomDialogFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports the page view with the configured playlist detail URL, or an empty string if the
        // configuration is missing.
        trackViewModel.trackStaticPage(
            AppType.MOBILE,
            RaiPlaySoundConfiguration.config?.cms?.various?.playlistDetailUrl ?: "",
            getMobileTcString(binding.root.context))
        // Loads the items for this playlist; the result reaches setupUI through the item observer
        // registered in onCreate.
        playlistItemsViewModel.getItems(args.uname)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment only works inside a host that implements the listener; any other host makes
        // attach fail at once.
        listener = if (context is AudioListFragment.OnAudioItemFragmentListener) {
            context
        } else {
            throw IllegalArgumentException("Activity must implements OnAudioItemFragmentListener")
        }
    }

    override fun startDownload(item: AudioItemUI) {
        listener.startDownload(item)
    }

    /**
     * The fragment itself serves as the lifecycle owner for whatever the adapter observes.
     */
    override fun getLifeCycle() = this
    override fun getLifeCycleOwner(): LifecycleOwner = this

    override fun pauseDownload(uniqueName: String) {
        playlistItemsViewModel.pauseDownload(uniqueName)
    }

    override fun restartDownload(uniqueName: String) {
        playlistItemsViewModel.restartDownload(uniqueName)
    }

    override fun getRaiDownloadTracker() = playlistItemsViewModel.getRaiDownloadTracker()

    override fun goToDownload(podcastName: String, programPatId: String) {
        listener.goToDownload(podcastName, programPatId)
    }

    override fun addPlaylist(uniqueName: String?, pathId: String) {
        listener.addPlaylist(uniqueName, pathId)
    }

    override fun play(item: AudioItemUI) {
        // A blank episode title falls back to the item title, e.g. episodeTitle "" and title "Ep
        // 1" give "Ep 1".
        val episodeName = if (item.episodeTitle.isBlank()) item.title else item.episodeTitle
        // This playlist's uname is passed as playlistPathId along with the selected item.
        listener.goToPlayerAODPersonalPlaylist(
            mediaItemId = item.uniqueName,
            mediaItemTitle = episodeName,
            mediaItemSubtitle = item.programName,
            mediaItemImage = item.image,
            playlistPathId = args.uname,
        )
    }

    override fun onPlaylistClick(item: PlaylistItemUI) {
        listener.onPlaylistClick(item)
    }

    override fun mediaPlaybackViewModel() = mediaPlaybackViewModel

    /**
     * Only vertical drags are enabled; swipe directions are 0, so onSwiped is never triggered by
     * this callback.
     */
    private val dragCallback: SimpleCallback =
        object : SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean { // move the dragged item to the target's position
                // Adapter positions of the dragged row and the row it is over; moveItem reorders
                // the adapter's list, and returning true accepts each step of the move.
                val from = viewHolder.absoluteAdapterPosition
                val to = target.absoluteAdapterPosition
                podcastPlaylistItemsAdapter.moveItem(from, to)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }

    /**
     * Must be declared after dragCallback, because property initializers run in order and this one
     * reads that callback.
     */
    private val dragItemTouchHelper: ItemTouchHelper = ItemTouchHelper(dragCallback)
    /**
     * Called by goToSelectMode and by the adapter after a check change. It derives the checkbox
     * state from selected and total counts. Example with 5 items: 2 selected gives gray, unchecked
     * text, select-all description and half-state icon; 5 selected gives accent and checked with
     * no icon; 0 gives gray and hides the delete bar.
     */
    override fun onCheckedClick() {
        // The delete bar is visible only while at least one item is selected.
        binding.buttonContainerFramelayout.visibility = if (podcastPlaylistItemsAdapter.getSelectedItems().isEmpty()) View.GONE else View.VISIBLE
        binding.deleteButton.text = getString(R.string.delete_selected_label, podcastPlaylistItemsAdapter.getSelectedItems().size)

        val shouldSelectAllItems =
                podcastPlaylistItemsAdapter.getSelectedItems().isNotEmpty() && podcastPlaylistItemsAdapter.getSelectedItems().size < podcastPlaylistItemsAdapter.items.size
        val halfStateColor = if (shouldSelectAllItems || podcastPlaylistItemsAdapter.getSelectedItems().isEmpty()) R.color.darkGray else R.color.colorAccent
        binding.selectedPlaylistCheckbox.buttonTintList = ColorStateList.valueOf(resources.getColor(halfStateColor, null))
        val checkType = if (shouldSelectAllItems || podcastPlaylistItemsAdapter.getSelectedItems().isEmpty()) R.string.podcast_playlist_checkbox_unchecked_type_2 else R.string.podcast_playlist_checkbox_checked_type_2
        binding.selectedPlaylistCheckbox.text = getString(checkType)
        binding.selectedPlaylistCheckbox.contentDescription = if (shouldSelectAllItems || podcastPlaylistItemsAdapter.getSelectedItems().isEmpty()) getString(R.string.select_all_checkbox_content_description) else getString(R.string.deselect_all_checkbox_content_description)

        // Changing isChecked can fire the change listener set in goToSelectMode, which restyles
        // from the same checked value, so both paths agree.
        binding.selectedPlaylistCheckbox.isChecked = podcastPlaylistItemsAdapter.items.size == podcastPlaylistItemsAdapter.getSelectedItems().size
        binding.selectedHalfStateImageView.visibility = if (podcastPlaylistItemsAdapter.getSelectedItems().isNotEmpty() && podcastPlaylistItemsAdapter.getSelectedItems().size < podcastPlaylistItemsAdapter.items.size) View.VISIBLE else View.GONE
        // Mirrors the selection into the view model so a later setupUI can restore it.
        playlistItemsViewModel.currentSelectedItems = podcastPlaylistItemsAdapter.selectedItemsList
        playlistItemsViewModel.currentSelectedMode = podcastPlaylistItemsAdapter.selectMode
    }

    override fun onAudioItemClick(item: AudioItemUI) {
        // Opens the item's program through the host, passing the item's three identifiers and -1.
        listener.onAudioItemClick(item.pathId, item.programId, item.programPathId, -1)
    }

    /**
     * Retry repeats the same load as onViewCreated.
     */
    override fun retry() {
        playlistItemsViewModel.getItems(args.uname)
    }
}
