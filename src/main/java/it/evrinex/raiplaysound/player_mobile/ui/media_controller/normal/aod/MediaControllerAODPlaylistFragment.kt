/*
 * Runs the audio-on-demand playlist player screen. It asks the playback view model to load the
 * playlist catalog through a session command. It watches whether a next item exists, to show the
 * next button and set its accessibility. On request it fetches the remaining items and lists them
 * in a bottom sheet, where picking one reloads the catalog at that item. Skip actions are passed
 * straight to the playback view model.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.PlaylistNextItemsViewModel
import it.evrinex.raiplaysound.player_mobile.R
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod.adapter.EpisodeAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class MediaControllerAODPlaylistFragment : BaseMediaControllerAODFragment() {

    private val playlistItemsViewModel by viewModel<PlaylistNextItemsViewModel>()

    private val episodeAdapter = EpisodeAdapter()

    override fun loadCatalog(forceUpdate: Boolean) {
        // The key names must match the keys read by whatever handles the session command;
        // forceUpdate is passed through unchanged.
        val extras = Bundle().apply {
            putString("MEDIA_ID", mediaId)
            putString("PARENT_ID", mediaParentId)
            putString("PARENT_PATH_ID", mediaParentPathId)
            putInt("POSITION_TO_START", positionToStart)
            putBoolean("FORCE_UPDATE", forceUpdate)
        }

        mediaPlaybackViewModel.loadCatalog(
            command = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG",
            bundle = extras
        )
    }

    override fun startExtraObserving() {
        // Loading is ignored; on error the generic message falls back to an empty string when the
        // configuration or its key is absent.
        playlistItemsViewModel.observe(viewLifecycleOwner) { result ->
            when(result) {
                is ViewState.OnLoading -> { }
                is ViewState.OnError -> {

                    requireContext().buildMessage(
                        RaiPlaySoundConfiguration.config?.messages?.get("genericErrorComunicationMessage") ?: ""
                    )

                }
                is ViewState.OnSuccess -> {

                    showEpisodeDialog(result.value)

                }
            }
        }

        mediaPlaybackViewModel.observeMediaAODPlaylistHasNext(viewLifecycleOwner) { hasNext ->
            showNextButton(hasNext)

            // Hiding the next image from accessibility when there is no next item keeps screen
            // readers off a button that does nothing.
            binding.nextImage.importantForAccessibility =
                if (hasNext) View.IMPORTANT_FOR_ACCESSIBILITY_YES
                else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    private fun showEpisodeDialog(episodes: List<ContentItem>) {

        // An empty result shows a short message instead of opening an empty sheet.
        if(episodes.isEmpty()) {
            requireContext().buildMessage(
                getString(R.string.empty_next_items)
            )
        }
        else {

            val bottomSheetDialog = BottomDialogFragment.newInstance(
                title = getString(R.string.next_items_label),
                adapter = episodeAdapter,
                itemClickListener = { episode ->
                    loadEpisode(episode.uniqueName)

                    val fragment = parentFragmentManager
                        .findFragmentByTag("BottomDialogFragment") as BottomSheetDialogFragment

                    fragment.dismiss()
                }
            )

            // One adapter instance is reused by every sheet, so each fetch replaces its items
            // before the sheet is shown.
            episodeAdapter.update(episodes)

            bottomSheetDialog.addButtons(
                BottomDialogCta(
                    label = getString(R.string.close_button_label),
                    onClick = {
                        bottomSheetDialog.dismiss()
                    },
                    backgroundColor = R.color.light_gray
                )
            )

            bottomSheetDialog.show(parentFragmentManager, "BottomDialogFragment")

        }
    }

    private fun loadEpisode(uniqueName: String) {
        // Unlike loadCatalog, no parent id or start position is sent; the parent path is the
        // current item's playlist name if known, otherwise mediaParentPathId.
        val extras = Bundle().apply {
            putString("MEDIA_ID", uniqueName)
            putString("PARENT_PATH_ID", mediaPlaybackViewModel.getMediaItemPresentation()?.playlistUname
                ?: mediaParentPathId)
            putBoolean("FORCE_UPDATE", false)
        }

        mediaPlaybackViewModel.loadCatalog(
            command = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG",
            bundle = extras
        )
    }

    override fun skipToPrevious() {
        mediaPlaybackViewModel.skipToPrevious()
    }

    override fun skipToNext() {
        mediaPlaybackViewModel.skipToNext()
    }

    override fun goToNextItemsDialog() {
        // If there is no current item presentation, both arguments become empty strings.
        playlistItemsViewModel.getAllItems(
            playlist = mediaPlaybackViewModel.getMediaItemPresentation()?.playlistUname ?: "",
            currentItemId = mediaPlaybackViewModel.getMediaItemPresentation()?.id ?: ""
        )
    }

    /**
     * This screen takes no action for the ad-playing or ad-skippable state.
     */
    override fun setFocusImportanceForAccessibility(isAdvPlaying: Boolean, isAdvSkippable: Boolean) {

    }

}
