/*
 * Shows the user's followed podcasts in a grid, with a select mode for unfollowing several at once
 * and a one-time tooltip over the first row. FollowerViewModel is the data source: getFollows
 * triggers loads, and four observers route loading, deletion, subscription and tooltip events back
 * into the views. The host activity must implement PodcastFollowerFragmentListener; it keeps the
 * select mode and checked positions across reloads. onSuccess decides whether to leave, restore or
 * reset select mode from that saved state. goToSelectMode and onCheckedClick keep the header
 * label, the tri-state checkbox and the delete button consistent with the adapter's selection.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.follower

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.follower.FollowUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.follower.FollowerViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.BasePodcastInfoFragment
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.SimpleBottomDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.common_ui.ext.toHtml
import it.evrinex.raiplaysound.core.utils.notification.GenericNotificationUtils
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import org.koin.androidx.viewmodel.ext.android.viewModel

class PodcastFollowerFragment : BasePodcastInfoFragment(), PodcastFollowerAdapter.OnFollowerClickListener {

    /**
     * Created in onViewCreated; the observers and select-mode helpers all read it, so they rely on
     * the view having been set up first.
     */
    private lateinit var followerAdapter: PodcastFollowerAdapter

    /**
     * Resolved lazily through Koin; one instance backs loading, deletion, subscription toggles and
     * the tooltip flag.
     */
    private val followerViewModel: FollowerViewModel by viewModel()
    /**
     * Assigned in onAttach from the host context, so it is available before any view callback
     * runs.
     */
    private lateinit var listener: PodcastFollowerFragmentListener
    /**
     * Both coordinates stay 0 until onListDrawn reports the first row, and the tooltip observer
     * treats 0 as "not drawn yet".
     */
    private var firstElementPosX = 0f
    private var firstElementPosY = 0f
    private var buttonId = 0

    override fun showErrorMessage() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackPage(RaiPlaySoundConfiguration.config?.cms?.various?.followUrl ?: "")
        binding.errorImageview.setImageResource(R.drawable.empty_seguiti)
        binding.titleTextview.text = getString(R.string.podcast_follower_title)
        binding.manageInfoTextview.setContentDescription(
            binding.manageInfoTextview.context.getResources()
                .getString(R.string.manage_playlist_content_description)
        )
        // The label doubles as the mode flag: while it reads manage_playlist, a tap enters select
        // mode; any other text leaves it.
        binding.manageInfoTextview.setOnClickListener {
            hideTooltip()
            goToSelectMode(binding.manageInfoTextview.text == getString(R.string.manage_playlist))

            // This reads the label after goToSelectMode has already replaced it, so it runs only
            // when select mode was just left.
            if (binding.manageInfoTextview.text == getString(R.string.manage_playlist)) {
                listener.resetFollowViewState()
            }

        }
        // The span count comes from resources, so the number of columns can differ between device
        // configurations.
        with(binding.infoRecyclerview) {
            layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.follow_span_number), RecyclerView.VERTICAL, false)
            followerAdapter = PodcastFollowerAdapter(this@PodcastFollowerFragment)
            adapter = followerAdapter
            val padding = resources.getDimensionPixelSize(R.dimen.xmedium_padding)
            setPadding(padding, paddingTop, padding, paddingBottom)
        }
        // On tablets the list gets equal start and end margins; the layout params are reassigned
        // so the change is applied.
        if (binding.infoRecyclerview.resources.getBoolean(R.bool.isTablet)) {
            val m = binding.infoRecyclerview.resources.getDimension(R.dimen.margin_home_page_item).toInt()
            val params = binding.infoRecyclerview.layoutParams as ViewGroup.MarginLayoutParams
            params.setMarginEnd(m)
            params.setMarginStart(m)
            binding.infoRecyclerview.layoutParams = params
        }

        // A pull-to-refresh forces a reload, while onResume asks for the list without forcing.
        binding.swipeToRefresh.setOnRefreshListener {
            getFollows(true)
        }
    }

    override fun onResume() {
        super.onResume()
        getFollows(false)
    }

    private fun getFollows(forceUpdate: Boolean) {
        followerViewModel.getFollows(forceUpdate)
    }

    override fun observeViewModel() {
        with(followerViewModel) {
            // The main list state: loading hides both content groups, and an error is drawn the
            // same way as an empty result.
            observe(this@PodcastFollowerFragment) {
                when (it) {
                    is ViewState.OnLoading -> isLoading()
                    is ViewState.OnSuccess -> onSuccess(it.value)
                    is ViewState.OnError -> onError()
                }
            }
            // Only the outcome of a delete is shown; the list itself is not refreshed here.
            observeDelete(this@PodcastFollowerFragment) {
                when (it) {
                    is ViewState.OnLoading -> {}
                    is ViewState.OnSuccess -> {
                        requireContext().buildMessage(getString(R.string.delete_podcast_message))
                    }
                    is ViewState.OnError -> {
                        requireContext().buildMessage(
                            RaiPlaySoundConfiguration.config?.messages?.get("genericErrorComunicationMessage")
                                ?: ""
                        )
                    }
                }
            }
            observeSubscribedLiveData(this@PodcastFollowerFragment) {
                if (it is ViewState.OnSuccess) {
                    // Refreshes a single row from the pair's two values instead of reloading the
                    // whole list.
                    followerAdapter.updateItem(it.value.first, it.value.second)
                }
            }
            observeNeedShowTooltip(this@PodcastFollowerFragment) {
                // The tooltip is shown only after onListDrawn has stored a non-zero position and
                // the view model reports it still needs showing.
                if (firstElementPosX != 0f && firstElementPosY != 0f) {
                    if (it)
                        showTooltip()
                }
            }
        }


    }

    override fun retry() {
        getFollows(true)
    }

    /**
     * Stops both progress indicators, then reuses the empty-list path so the empty views appear.
     */
    private fun onError() {
        binding.swipeToRefresh.isRefreshing = false
        binding.loadingProgressbar.visibility = View.GONE
        onSuccess(emptyList())
    }

    /**
     * Rebinds the adapter, then reconciles select mode with the state saved in the listener.
     */
    private fun onSuccess(follower: List<FollowUI>) {
        binding.swipeToRefresh.isRefreshing = false
        binding.loadingProgressbar.visibility = View.GONE
        followerAdapter.update(follower)
        if (follower.isEmpty()) {
            // With no items, select mode is dropped; the saved state is cleared only when it
            // belongs to a tab that is not currently selected.
            goToSelectMode(false)
            if (listener.getFollowSelectedMode() && !listener.isFollowFragmentSelected())
                listener.resetFollowViewState()
            binding.emptyViewsGroup.visibility = View.VISIBLE
            binding.successViewsGroup.visibility = View.GONE
            binding.selectedInfoCheckbox.visibility = View.GONE
        } else {
            // If the adapter was already in select mode, a reload leaves it and clears the
            // selection; saved selections are restored only when this tab is the selected one.
            if (followerAdapter.selectMode) {
                goToSelectMode(false)
            } else if (listener.getFollowSelectedMode() && listener.isFollowFragmentSelected()) {
                reloadFollowSelectedItems()
            } else listener.resetFollowViewState()
            binding.infoCountTextview.text = getString(R.string.podcast_episode, follower.size)
            binding.infoCountTextview.setContentDescription(getString(R.string.follower_podcast_count_label_content_description, follower.size))
            binding.emptyViewsGroup.visibility = View.GONE
            binding.successViewsGroup.visibility = View.VISIBLE
            binding.infoCountTextview.visibility = if (followerAdapter.selectMode) View.INVISIBLE else View.VISIBLE
            binding.deleteButton.text = getString(R.string.unfollow_selected_label, followerAdapter.getSelectedItems().size)
        }
    }

    /**
     * Falls back to an empty SparseBooleanArray when nothing was saved, so select mode still opens
     * with no items checked.
     */
    private fun reloadFollowSelectedItems() {
        val saveItems = listener.getFollowSelectedItemsArray() ?: SparseBooleanArray()
        followerAdapter.restoreSelectedItems(true, saveItems)
        goToSelectMode(true)
    }

    private fun isLoading() {
        binding.loadingProgressbar.visibility = View.VISIBLE
        binding.emptyViewsGroup.visibility = View.GONE
        binding.successViewsGroup.visibility = View.GONE
    }

    /**
     * Rebinds the rows for the new mode, then switches the header controls between manage and
     * select layouts.
     */
    private fun goToSelectMode(selectMode: Boolean) {
        followerAdapter.selectMode = selectMode
        with(binding.infoRecyclerview) {
            // Setting the same adapter again makes the RecyclerView redraw every row, so rows pick
            // up the new selectMode.
            adapter = followerAdapter
        }
        if (selectMode) {
            // Syncs the delete button, checkbox and half-state icon with the current selection
            // before the labels below are set.
            onCheckedClick()
            binding.deleteButton.setOnClickListener {
                showDeleteCollectionDialog()
            }
            binding.manageInfoTextview.text = getString(R.string.manage_playlist_end)
            binding.manageInfoTextview.setContentDescription( binding.manageInfoTextview.context.getResources()
                .getString(R.string.end_manage_playlist_content_description))
            binding.infoCountTextview.visibility = View.INVISIBLE
            binding.selectedInfoCheckbox.visibility = View.VISIBLE
            // True when the selection is partial or empty; in both cases the checkbox offers
            // "select all" and shows the unchecked text.
            val allSelected = binding.selectedHalfStateImageView.visibility == View.VISIBLE || followerAdapter.getSelectedItems().isEmpty()
            binding.selectedInfoCheckbox.setContentDescription(if (allSelected) getString(R.string.select_all_follower_checkbox_content_description) else getString(R.string.deselect_all_follower_checkbox_content_description))
            binding.selectedInfoCheckbox.text = getString(if (allSelected) R.string.podcast_playlist_checkbox_unchecked_type_2 else R.string.podcast_playlist_checkbox_checked_type_2)
            // Recolors and relabels the checkbox whenever its checked state changes, including
            // when onCheckedClick sets it from code.
            binding.selectedInfoCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                buttonView.setButtonTintList(
                    ColorStateList.valueOf(
                        getResources().getColor(
                            if (isChecked) R.color.colorAccent else R.color.darkGray, null
                        )
                    )
                )
                binding.selectedInfoCheckbox.text = getString(
                    if (isChecked) {
                        R.string.podcast_playlist_checkbox_checked_type_2
                    } else {
                        R.string.podcast_playlist_checkbox_unchecked_type_2
                    }
                )
                binding.selectedInfoCheckbox.setContentDescription(if (isChecked) getString(R.string.deselect_all_follower_checkbox_content_description) else getString(R.string.select_all_follower_checkbox_content_description))

            }
            // A click has already toggled isChecked. A partial selection always becomes
            // select-all; otherwise the new checked state selects or clears every item.
            binding.selectedInfoCheckbox.setOnClickListener {
                val isHalfChecked = binding.selectedHalfStateImageView.visibility == View.VISIBLE
                if (isHalfChecked) {
                    followerAdapter.selectAll(true)
                } else followerAdapter.selectAll(binding.selectedInfoCheckbox.isChecked)
            }
        } else {
            // Leaving select mode clears the selection and hides the checkbox, half-state icon and
            // delete button.
            followerAdapter.deselectAll()
            binding.manageInfoTextview.text = getString(R.string.manage_playlist)
            binding.manageInfoTextview.setContentDescription( binding.manageInfoTextview.context.getResources()
                .getString(R.string.manage_playlist_content_description))
            binding.infoCountTextview.visibility = View.VISIBLE
            binding.selectedInfoCheckbox.visibility = View.GONE
            binding.selectedHalfStateImageView.visibility = View.GONE
            binding.buttonContainerFramelayout.visibility = View.GONE
        }
    }

    /**
     * Called after every selection change. With 5 items and 2 selected, the delete button shows
     * with a count of 2, the checkbox is unchecked and the half-state icon is visible. With 5 of
     * 5, the box is checked and the icon hidden. With 0, the button container and the icon are
     * hidden.
     */
    override fun onCheckedClick() {
        val color =
            resources.getColor(
                if (followerAdapter.getSelectedItems().isEmpty()) R.color.darkGray else R.color.colorAccent,
                null
            )
        binding.buttonContainerFramelayout.visibility =
            if (followerAdapter.getSelectedItems().isEmpty()) View.GONE else View.VISIBLE
        binding.deleteButton.text = getString(R.string.unfollow_selected_label, followerAdapter.getSelectedItems().size)
        binding.selectedInfoCheckbox.isChecked = followerAdapter.items.size == followerAdapter.getSelectedItems().size
        binding.selectedInfoCheckbox.buttonTintList = ColorStateList.valueOf(color)
        binding.selectedHalfStateImageView.visibility =
            if (followerAdapter.getSelectedItems().isEmpty() || (followerAdapter.getSelectedItems().size >= followerAdapter.items.size)) View.GONE else View.VISIBLE
        // Saves the mode and checked positions under TAG so onSuccess can restore them after a
        // reload.
        listener.saveFollowViewState(
            followerAdapter.selectMode,
            followerAdapter.selectedItemsArray,
            TAG
        )
    }

    /**
     * Missing podcast info is passed on as empty strings rather than skipping the navigation.
     */
    override fun onPodcastClick(podcast: FollowUI) {
        hideTooltip()
        listener.onPodcastItemClick(podcast.item?.podcastInfo?.uniqueName ?: "",podcast.item?.podcastInfo?.pathId?: "")
    }

    /**
     * Reports whether the followed-podcasts notification channel is enabled.
     */
    override fun checkNotificationPermission(): Boolean {
        return GenericNotificationUtils.isNotificationChannelEnabled(
            requireContext(),
            "it.evrinex.raiplaysound.notification.FOLLOWED_CHANNEL_ID"
        )
    }

    /**
     * Does nothing when the item has no unique name; otherwise the item's current subscribed flag
     * goes to the view model.
     */
    override fun onSubscribe(podcast: FollowUI) {
        podcast.item?.podcastInfo?.uniqueName?.let {
            followerViewModel.subscribedChangeState(it, podcast.subscribed)
        }
    }

    override fun askNotificationPermission() {
        listener.askNotificationPermission()
    }

    /**
     * The adapter reports where its first row was drawn; the view model then decides whether the
     * tooltip still needs to be shown.
     */
    override fun onListDrawn(posX: Float, posY: Float, buttonId: Int) {
        firstElementPosX = posX
        firstElementPosY = posY
        this.buttonId = buttonId
        followerViewModel.needShowTooltip()
    }

    private fun showDeleteCollectionDialog() {
        val dialogTitle = getString(R.string.delete_collection_follow_dialog_title)
        val dialogDescription = getString(R.string.delete_collection_follow_dialog_description)
        // Builds one accessibility string from the title, description and both button labels.
        val contentDescription = getString(
            R.string.double_buttons_dialog_error_message_content_description,
            getString(
                R.string.simple_bottom_dialog_fragment_content_description,
                getString(R.string.delete_collection_follow_dialog_title),
                getString(R.string.delete_collection_follow_dialog_description)
            ),
            getString(R.string.confirm_button_label),
            getString(R.string.cancel_button_label)
        )
        val bottomDialog =
            SimpleBottomDialogFragment.newInstance(dialogTitle, dialogDescription, contentDescription)
        bottomDialog.addButtons(
            BottomDialogCta(
                getString(R.string.cancel_button_label),
                { bottomDialog.dismiss() },
                R.color.darkGray
            )
        )
        bottomDialog.addButtons(
            BottomDialogCta(
                getString(R.string.confirm_button_label),
                {
                    // The selection is read when the user confirms, not when the dialog was built.
                    followerViewModel.deleteItems(followerAdapter.getSelectedItems())
                    bottomDialog.dismiss()
                }, R.color.red,
            )
        )
        bottomDialog.show(childFragmentManager, "BottomDialogFragment")
    }

    /**
     * Places the arrow and container at the reported row position, shifted by the list's top
     * offset into the parent's coordinates.
     */
    private fun showTooltip() {
        binding.tooltipArrowView.x = firstElementPosX
        binding.tooltipArrowView.y = firstElementPosY + binding.infoRecyclerview.top
        binding.tooltipContainer.y =
            firstElementPosY + binding.infoRecyclerview.top
        val tooltipText = RaiPlaySoundConfiguration.config?.messages?.get("pushTooltipFollowed")
        // A configured, non-blank message takes priority over the bundled string; both are
        // rendered as HTML.
        binding.tooltipTextview.text = if (!tooltipText.isNullOrBlank()) tooltipText.toHtml() else
            getString(R.string.podcast_followed_tooltip).toHtml()
        binding.tooltipCloseImage.setOnClickListener {
            binding.tooltipGroup.visibility = View.GONE
        }
        val handler = Handler(Looper.getMainLooper())
        // Hides the tooltip automatically after 8000 ms unless it was closed or hidden earlier.
        handler.postDelayed({
            hideTooltip()
        }, 8000)
        binding.tooltipGroup.visibility = View.VISIBLE
        // Tells the view model the tooltip was shown.
        followerViewModel.tooltipShowed()
    }

    private fun hideTooltip() {
        binding.tooltipGroup.visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the host does not implement the listener, since most callbacks depend on
        // it.
        if (context !is PodcastFollowerFragmentListener) throw IllegalArgumentException("Activity must implements PodcastFollowerFragmentListener")
        listener = context
    }

    companion object {
        const val TAG = "PodcastFollowerFragment"

        fun newInstance() = PodcastFollowerFragment()
    }

    /**
     * Contract the host activity implements: navigation, notification permission, and storage of
     * this tab's select-mode state.
     */
    interface PodcastFollowerFragmentListener {
        fun askNotificationPermission()
        fun onPodcastItemClick(uniqueName: String, pathId: String)
        fun getFollowSelectedItemsArray(): SparseBooleanArray?
        fun isFollowFragmentSelected(): Boolean
        fun getFollowSelectedMode(): Boolean
        fun resetFollowViewState()
        fun saveFollowViewState(selectMode: Boolean, selectedItemsArray: SparseBooleanArray, fragmentName: String)
    }
}
