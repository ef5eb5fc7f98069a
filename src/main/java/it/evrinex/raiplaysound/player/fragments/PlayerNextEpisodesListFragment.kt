/*
 * Shows a list of upcoming episodes inside a nested player dialog and starts playback when one is
 * tapped. Navigation arguments drive getListNextEpisode, and its ViewState stream switches between
 * the progress bar and the list. A tap builds a media bundle for openPlayer, and the open-player
 * observer then receives a pair: it either asks for Wi-Fi confirmation or closes the dialog and
 * loads the catalog on the shared playback view model. The host listener is taken from the
 * grandparent fragment in onAttach, before any click or state callback can use it.
 */
package it.evrinex.raiplaysound.player.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.FragmentPlayerOptionBinding
import it.evrinex.raiplaysound.network.NetworkUtils
import it.evrinex.raiplaysound.player.adapter.nextepisode.PlayerNextEpisodeAdapter
import it.evrinex.raiplaysound.player.viewmodel.PlayerNextEpisodeViewModel
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.Episode
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.setting.warningwifi.SettingWarningWifiBottomDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlayerNextEpisodesListFragment : Fragment() {

    /**
     * Assigned only in onAttach, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener : PlayerNextEpisodeListener
    private lateinit var playerNextEpisodeAdapter : PlayerNextEpisodeAdapter
    private val playerNextEpisodeViewModel : PlayerNextEpisodeViewModel by viewModel()
    /**
     * Obtained through sharedViewModel, so it is shared with other fragments of the same activity
     * rather than owned by this one.
     */
    private val mediaPlaybackViewModel : MediaPlaybackViewModel by sharedViewModel()
    private lateinit var binding : FragmentPlayerOptionBinding
    private val navArgs : PlayerNextEpisodesListFragmentArgs by navArgs()

    /**
     * Must be implemented by the grandparent fragment; onAttach checks this.
     */
    interface PlayerNextEpisodeListener{
        fun dismissSpeedDialog()
        fun setWarningListener(): SettingWarningWifiBottomDialog.SettingBottomDialogListener

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPlayerOptionBinding.inflate(inflater)

        binding.closeButton.setOnClickListener {
            listener.dismissSpeedDialog()
        }

        // A new adapter is built on every onCreateView, and each row tap is routed to
        // onClickEpisode.
        playerNextEpisodeAdapter = PlayerNextEpisodeAdapter {onClickEpisode(it) }
        binding.listRecyclerview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.listRecyclerview.adapter = playerNextEpisodeAdapter

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the first value of the pair is true and the connection is not "WIFI", only the
        // warning dialog is shown, and nothing is loaded here. Otherwise the dialog closes and the
        // second value goes to loadCatalog.
        playerNextEpisodeViewModel.observeOpenPlayerLiveData(this){
            // Streaming off Wi-Fi asks the user for confirmation first
            if(it.first && NetworkUtils.checkConnectionType(requireContext()) != "WIFI"){
                SettingWarningWifiBottomDialog.showDialog(
                    childFragmentManager,
                    SettingWarningWifiBottomDialog.createArguments("DIALOG_STREAMING"),
                    listener.setWarningListener()
                )
            }else{
                listener.dismissSpeedDialog()
                mediaPlaybackViewModel.loadCatalog("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG",it.second)
            }
        }

        playerNextEpisodeViewModel.observeListEpisodeLiveData(this){
            when (it) {
                is ViewState.OnSuccess -> {
                    val data = it.value
                    onSuccess(data.first,data.second)
                }
                is ViewState.OnLoading -> { onLoading() }
                is ViewState.OnError -> { onError() }
            }
        }

        // Both observers are registered before the request is issued.
        playerNextEpisodeViewModel.getListNextEpisode(
            uniqueName = navArgs.uniquename,
            pathId = navArgs.pathId,
            programPathId = navArgs.programPathId
        )

    }

    /**
     * If episode.program is null, PARENT_ID and PARENT_PATH_ID are put into the bundle as null
     * values.
     */
    internal fun onClickEpisode(episode : Episode){
        playerNextEpisodeViewModel.openPlayer(
            bundleOf(
                "MEDIA_ID" to episode.uniqueName,
                "MEDIA_PATH_ID" to episode.pathId,
                "MEDIA_IMAGE" to episode.image,
                "PARENT_ID" to episode.program?.configurator,
                "PARENT_PATH_ID" to episode.program?.pathId,
                "FORCE_UPDATE" to true,
                "OLD_LOAD" to false,
            )
        )
    }

    private fun onError(){
        binding.progressbar.visibility = View.GONE
        binding.listRecyclerview.visibility = View.VISIBLE
        // An error also closes the dialog, so the list made visible above is not left open empty.
        listener.dismissSpeedDialog()
        requireContext().buildMessage(getString(R.string.empty_next_items))
    }

    private fun onLoading(){
        binding.progressbar.visibility = View.VISIBLE
        binding.listRecyclerview.visibility = View.GONE
    }

    private fun onSuccess(title : String , list : List<Episode>){
        binding.progressbar.visibility = View.GONE
        binding.listRecyclerview.visibility = View.VISIBLE
        // A blank or whitespace-only title falls back to the default string resource.
        binding.titleTextview.text = title.ifBlank { getString(R.string.next_episodes_title) }
        // If the current media item has an image, it replaces every episode's image. For example,
        // with three episodes and current image X, all three rows show X. With no current item or
        // no image, the episodes are kept as they are.
        playerNextEpisodeAdapter.update(list.map { episode->
            mediaPlaybackViewModel.getMediaItemPresentation()?.image?.let { image->
                episode.copy(image = image)
            }?:episode
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing parent or grandparent also fails this check, so attaching outside the expected
        // nesting throws here.
        if(parentFragment?.parentFragment !is PlayerNextEpisodeListener)
            throw IllegalArgumentException("Fragment must be implements PlayerNextEpisodeListener")
        else{
            listener = (parentFragment?.parentFragment as PlayerNextEpisodeListener)
        }
    }
}
