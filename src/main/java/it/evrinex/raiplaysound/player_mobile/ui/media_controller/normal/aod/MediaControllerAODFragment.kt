/*
 * Concrete on-demand player screen. It sends the catalog load command with the base class's media
 * fields and shows the next button only while the view model reports a next item. It maps previous
 * and next to the AOD skip calls and sets accessibility focus during ads. goToNextItemsDialog uses
 * the next-button visibility as its gate.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod

import android.view.View

import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.player.PlayerNextEpisodeBottomDialog
import it.evrinex.raiplaysound.player_mobile.R

import android.os.Bundle

class MediaControllerAODFragment : BaseMediaControllerAODFragment() {

    /**
     * Packs the base class's media fields into extras under fixed keys, with forceUpdate and
     * oldLoad passed through unchanged.
     */
    override fun loadCatalog(forceUpdate: Boolean) {
        val extras = Bundle().apply {
            putString("MEDIA_ID", mediaId)
            putString("MEDIA_PATH_ID", mediaPathId)
            putString("PARENT_ID", mediaParentId)
            putString("PARENT_PATH_ID", mediaParentPathId)
            putString("PARENT_NAME", mediaParentName)
            putString("PARENT_TYPE", mediaParentType)
            putInt("POSITION_TO_START", positionToStart)
            putParcelable("TRACK_INFO", trackInfo)
            putBoolean("FORCE_UPDATE", forceUpdate)
            putBoolean("OLD_LOAD", oldLoad)
        }
        mediaPlaybackViewModel.loadCatalog("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG", extras)
    }

    override fun startExtraObserving() {
        // This sets the next button's visibility, which goToNextItemsDialog later reads to decide
        // whether to open its dialog.
        mediaPlaybackViewModel.observeMediaAODHasNext(viewLifecycleOwner) {
            showNextButton(it)
        }
    }

    override fun skipToPrevious() {
        mediaPlaybackViewModel.skipToPreviousAOD()
    }

    override fun skipToNext() {
        mediaPlaybackViewModel.skipToNextAOD()
    }

    override fun goToNextItemsDialog() {
        val mediaItemPresentation = mediaPlaybackViewModel.getMediaItemPresentation()
        val isNextShow = binding.nextImage.visibility == View.VISIBLE
        // The dialog opens only when the next button is visible and id, pathId and programPathId
        // are all non-blank. Otherwise a message built from empty_next_items is shown.
        if(isNextShow && !mediaItemPresentation?.id.isNullOrBlank() &&
            !mediaItemPresentation?.pathId.isNullOrBlank() &&
            !mediaItemPresentation?.programPathId.isNullOrBlank()) {
            PlayerNextEpisodeBottomDialog.showDialog(
                childFragmentManager,
                PlayerNextEpisodeBottomDialog.buildListNextEpisodesBundle(
                    mediaItemPresentation?.id ?: "",
                    mediaItemPresentation?.pathId ?: "",
                    mediaItemPresentation?.programPathId ?: ""
                )
            )
        }else {
            requireContext().buildMessage(getString(R.string.empty_next_items))
        }
    }

    override fun setFocusImportanceForAccessibility(isAdvPlaying: Boolean, isAdvSkippable: Boolean) {
        // Outside an ad the next button is not touched here, so its accessibility stays as
        // showNextButton last set it.
        if(isAdvPlaying) {
            binding.fastForwardImage.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.previousImage.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.rewindImage.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.nextImage.importantForAccessibility = if(isAdvSkippable) {
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }else {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }else {
            binding.fastForwardImage.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            binding.previousImage.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            binding.rewindImage.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }
}
