/*
 * Offline version of the audio-on-demand media controller. It asks the playback view model to load
 * the offline catalog and offers the downloaded episodes that come after the current one in a
 * bottom sheet. goToNextItemsDialog requests the downloads for the current program's path id. The
 * observer set in startExtraObserving receives that list and opens the dialog. Picking an entry
 * sends another offline catalog command for that episode, while the skip buttons go straight to
 * the playback view model.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod

import android.os.Bundle
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.core_mobile.presentation.DownloadViewModel
import it.evrinex.raiplaysound.player_mobile.R
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod.adapter.DownloadAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MediaControllerAODOfflineFragment : BaseMediaControllerAODFragment() {

    private val downloadViewModel: DownloadViewModel by viewModel()
    private val downloadAdapter = DownloadAdapter()

    override fun loadCatalog(forceUpdate: Boolean) {
        // Sends the media id, the parent ids and the start position kept by the base fragment,
        // together with the caller's forceUpdate flag.
        mediaPlaybackViewModel.loadCatalog("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG", Bundle().apply {
            putString("MEDIA_ID", mediaId)
            putString("PARENT_ID", mediaParentId)
            putString("PARENT_PATH_ID", mediaParentPathId)
            putInt("POSITION_TO_START", positionToStart)
            putBoolean("FORCE_UPDATE", forceUpdate)
        })
    }

    override fun startExtraObserving() {
        with(downloadViewModel){
            // This fires each time the download list is emitted, so every list that arrives opens
            // a new dialog.
            observeDownloadedAudio(viewLifecycleOwner) {
                showEpisodeDialog(it)
            }
        }
        with(mediaPlaybackViewModel) {
            observeMediaAODPlaylistHasNext(viewLifecycleOwner) {
                showNextButton(it)
            }
        }
    }

    private fun showEpisodeDialog(downloads : List<RaiDownloadItem>){
        if (downloads.isEmpty()) return
        // If the current item is not in the list, indexOfFirst returns -1 and drop(0) keeps the
        // whole list. If the current item is at index 2 of 5, drop(3) leaves the last two.
        val currentIndex = downloads.indexOfFirst {
            it.uniqueName == mediaPlaybackViewModel.getMediaItemPresentation()?.id
        }
        val nextItems = downloads.drop(currentIndex+1)

        if(nextItems.isEmpty()){
            requireContext().buildMessage(getString(R.string.empty_next_items))
            return
        }

        val bottomDialog = BottomDialogFragment.newInstance(
            getString(R.string.next_items_label),
            downloadAdapter
        ){
            // The sheet is found by the same tag that is passed to show below, so the two tags
            // must stay equal.
            loadEpisode(it.uniqueName)
            (parentFragmentManager.findFragmentByTag("BottomDialogFragment") as BottomSheetDialogFragment).dismiss()
        }
        // The adapter is shared by every dialog this fragment opens, so its items are replaced
        // with this call's list before the sheet is shown.
        downloadAdapter.update(nextItems)
        bottomDialog.addButtons(
            BottomDialogCta(
                label = getString(R.string.close_button_label),
                onClick = {
                    bottomDialog.dismiss()
                },
                backgroundColor = R.color.light_gray
            )
        )
        bottomDialog.show(
            parentFragmentManager,
            "BottomDialogFragment"
        )
    }

    private fun loadEpisode(uniqueName : String){
        mediaPlaybackViewModel.loadCatalog("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG", Bundle().apply {
            putString("MEDIA_ID", uniqueName)
            // Only the episode id and the program path are sent. If there is no current
            // presentation, the path id is empty.
            putString("PARENT_PATH_ID", (mediaPlaybackViewModel.getMediaItemPresentation()?.programPathId ?: ""))
            putBoolean("FORCE_UPDATE", false)
        })
    }

    override fun skipToPrevious() {
        mediaPlaybackViewModel.skipToPrevious()
    }

    override fun skipToNext() {
        mediaPlaybackViewModel.skipToNext()
    }

    override fun goToNextItemsDialog() {
        // The list comes back later through observeDownloadedAudio, which opens the dialog.
        downloadViewModel.getDownloadedAudioListByProgram(mediaPlaybackViewModel.getMediaItemPresentation()?.programPathId ?: "")
    }

    override fun setFocusImportanceForAccessibility(isAdvPlaying: Boolean, isAdvSkippable: Boolean) {
        //do nothing
    }
}
