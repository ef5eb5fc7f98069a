/*
 * Runs the add-to-playlist flow inside a dialog. startFlow builds a nav host over the playlist
 * graph and opens the playlist list with the item's unique name and path id. The list and create
 * fragments report back through the listener methods. Success and error callbacks show a message
 * and dismiss the dialog, cancel only dismisses it, and the new-playlist click navigates inside
 * the same host. Create the dialog with newInstance, because requireArguments throws when no
 * arguments are set.
 */
package it.evrinex.raiplaysound.playlist

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import it.evrinex.raiplaysound.common_ui.custom_view.flow_dialog.FlowDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.playlist.fragments.AddNewPlaylistFragment
import it.evrinex.raiplaysound.playlist.fragments.AddNewPlaylistFragmentArgs
import it.evrinex.raiplaysound.playlist.fragments.PlaylistListFragment
import it.evrinex.raiplaysound.playlist.fragments.PlaylistListFragmentArgs

open class PlaylistBottomDialog : FlowDialogFragment(),
    PlaylistListFragment.PlaylistListFragmentListener,
    AddNewPlaylistFragment.AddNewPlaylistFragmentListener
{
    // Navigates within the nav host that startFlow assigned, and passes the same item name and
    // path id on to the create screen.
    override fun onNewPlaylistClick() {
        NavHostFragment
            .findNavController(navHostFragment)
            .navigate(
            R.id.addNewPlaylistFragment,
            AddNewPlaylistFragmentArgs(
                    requireArguments().getString(ITEM_UNIQUE_NAME, ""),
                    requireArguments().getString(ITEM_PATH_ID, "")
            ).toBundle()
        )
    }

    override fun getAllPlaylistError() {
        createCustomToast("Errore")
        // Dismissing while allowing state loss lets these callbacks close the dialog even after
        // the host's state has been saved.
        dismissAllowingStateLoss()
    }

    override fun addItemToPlaylistSuccess() {
        createCustomToast(getString(R.string.add_to_playlist_success_message))
        dismissAllowingStateLoss()
    }

    override fun addItemToPlaylistError() {
        // The text comes from the remote configuration, and it is empty if the config, its message
        // map or the key is missing.
        createCustomToast(RaiPlaySoundConfiguration.config?.messages?.get("genericErrorComunicationMessage").orEmpty())
        dismissAllowingStateLoss()
    }

    override fun cancel() {
        dismissAllowingStateLoss()
    }

    override fun onCreatePlaylistSuccess() {
        createCustomToast(getString(R.string.add_to_playlist_success_message))
        dismissAllowingStateLoss()
    }

    override fun onCreatePlaylistError() {
        createCustomToast(RaiPlaySoundConfiguration.config?.messages?.get("genericErrorComunicationMessage").orEmpty())
        dismissAllowingStateLoss()
    }

    private fun createCustomToast(message: String){
        requireContext().buildMessage(
            message
        )
    }

    override fun startFlow() {
        // A missing key, or the null unique name that newInstance accepts, reads back as an empty
        // string here.
        navHostFragment = NavHostFragment.create(
            R.navigation.playlist_nav, PlaylistListFragmentArgs(
                requireArguments().getString(ITEM_UNIQUE_NAME, ""),
                requireArguments().getString(ITEM_PATH_ID, "")
            ).toBundle()
        )
    }

    companion object {
        const val TAG = "PlaylistBottomDialog"
        private const val ITEM_UNIQUE_NAME = "item_unique_name"
        private const val ITEM_PATH_ID = "item_path_id"
        fun newInstance(itemUniqueName: String?, itemPathId: String) : PlaylistBottomDialog {
            return PlaylistBottomDialog().apply {
                arguments = Bundle().apply {
                    putString(ITEM_UNIQUE_NAME, itemUniqueName)
                    putString(ITEM_PATH_ID, itemPathId)
                }
            }
        }
    }
}
