/*
 * Shows a selectable list of channels and starts playback of the one the user picks. Views are
 * built in onCreateView, and onViewCreated then hooks two view model observers and asks for the
 * channel list. The loading and success states toggle the progress bar and the list, and the
 * success state marks the channel from the navigation arguments as selected. A tap sends the
 * channel name to the view model, whose open-player result either shows a Wi-Fi warning or closes
 * the dialog and loads the live catalog. Closing and the warning callbacks go to a listener, which
 * must be the grandparent fragment and is resolved in onAttach before any view exists.
 */
package it.evrinex.raiplaysound.player.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.FragmentPlayerOptionBinding
import it.evrinex.raiplaysound.network.NetworkUtils
import it.evrinex.raiplaysound.player.adapter.PlayerOption
import it.evrinex.raiplaysound.player.adapter.PlayerOptionAdapter
import it.evrinex.raiplaysound.player.viewmodel.PlayerChannelViewModel
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.setting.warningwifi.SettingWarningWifiBottomDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlayerChannelListFragment : Fragment() {

    /**
     * Set in onCreateView, so onLoading and onSuccess must only run once the view exists.
     */
    private lateinit var binding: FragmentPlayerOptionBinding
    private lateinit var playerOptionAdapter: PlayerOptionAdapter
    private val playerChannelViewModel : PlayerChannelViewModel by viewModel()
    private val mediaPlaybackViewModel : MediaPlaybackViewModel by viewModel()
    private val navArgs: PlayerChannelListFragmentArgs by navArgs()

    /**
     * Assigned in onAttach; the close button, onError and the open-player observer all rely on it.
     */
    private lateinit var listener: PlayerChannelListListener

    interface PlayerChannelListListener {
        fun dismissDialog()
        fun getWarningListener() : SettingWarningWifiBottomDialog.SettingBottomDialogListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPlayerOptionBinding.inflate(inflater)

        binding.titleTextview.text = getString(R.string.player_channel_title)

        binding.closeButton.setOnClickListener {
            listener.dismissDialog()
        }

        // Adapter clicks arrive as a channel name in onClickListChannels.
        playerOptionAdapter = PlayerOptionAdapter(::onClickListChannels)
        binding.listRecyclerview.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.listRecyclerview.adapter = playerOptionAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The pair's second value is passed to loadCatalog, and the network type is checked only
        // when the first value is true.
        playerChannelViewModel.observeOpenPlayerLiveData(this) {
            // Streaming off Wi-Fi asks the user for confirmation first
            if(it.first && NetworkUtils.checkConnectionType(requireContext()) != "WIFI"){
                SettingWarningWifiBottomDialog.showDialog(childFragmentManager, SettingWarningWifiBottomDialog.createArguments("DIALOG_STREAMING"), listener.getWarningListener())
                return@observeOpenPlayerLiveData
            }
            listener.dismissDialog()
            // Runs after dismissDialog. It is reached only when the warning branch above did not
            // return, for example when the first flag is true and the connection type is "WIFI".
            mediaPlaybackViewModel.loadCatalog("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG", it.second)
        }
        // An error closes the whole list instead of showing a message in it.
        playerChannelViewModel.observeChannelLiveData(this) {
            when (it) {
                is ViewState.OnError -> onError()
                is ViewState.OnLoading -> onLoading()
                is ViewState.OnSuccess -> onSuccess(it.value)
            }
        }
        // Called after both observers are registered, so the first state it produces is handled.
        playerChannelViewModel.getChannel()
    }

    private fun onError() {
        listener.dismissDialog()
    }

    private fun onLoading() {
        binding.progressbar.visibility = View.VISIBLE
        binding.listRecyclerview.visibility = View.GONE
    }

    private fun onSuccess(list: List<PlayerOption>) {
        binding.progressbar.visibility = View.GONE
        binding.listRecyclerview.visibility = View.VISIBLE
        playerOptionAdapter.update(list)
        // Uses the channel name for both text fields and passes true only for the channel given in
        // the navigation arguments. It runs after update so it works on the new list.
        playerOptionAdapter.updateItem(PlayerOption(navArgs.channelName, navArgs.channelName, true))
    }

    internal fun onClickListChannels(channelName: String) {
        // The chosen name goes under the "MEDIA_ID" key, and the view model's answer comes back
        // through observeOpenPlayerLiveData.
        val args = Bundle().apply {
            putString("MEDIA_ID", channelName)
        }
        playerChannelViewModel.openPlayer(args)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val parent = parentFragment

        // If the parent is null, the safe call yields null, which fails the type check and leads
        // to the exception.
        if(parent?.parentFragment is PlayerChannelListListener) {
            listener = parent.parentFragment as PlayerChannelListListener
        }else{
            throw IllegalArgumentException("Fragment must be implements PlayerChannelListListener")
        }
    }
}
