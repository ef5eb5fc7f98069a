/*
 * Shows a vertical list of live channels for car mode and switches playback when one is tapped.
 * onCreateView builds the binding and adapter. onViewCreated subscribes to two view-model streams
 * and then calls getChannel, whose loading, success and error states toggle the progress bar and
 * list or close the screen. A tapped channel goes to changeChannel as a bundle, and the change
 * stream then either opens the Wi-Fi warning dialog or loads the live catalog and closes the
 * screen. Settings requests from that dialog are forwarded to the host context, which onAttach
 * requires to implement CarModeChannelListener.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.live.channel_list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.network.NetworkUtils
import it.evrinex.raiplaysound.player.adapter.PlayerOption
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.player_mobile.databinding.FragmentCarModeChannelListBinding
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.live.channel_list.adapter.CarModeChannelsAdapter
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.live.channel_list.viewmodel.CarModeChannelsViewModel
import it.evrinex.raiplaysound.setting.warningwifi.SettingWarningWifiBottomDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CarModeChannelListFragment : Fragment(), SettingWarningWifiBottomDialog.SettingBottomDialogListener {
    /**
     * Set in onCreateView, and the state handlers read it, so they must not run before
     * onCreateView has built it.
     */
    private lateinit var binding: FragmentCarModeChannelListBinding
    private lateinit var carModeChannelsAdapter: CarModeChannelsAdapter
    private val carModeChannelsViewModel: CarModeChannelsViewModel by viewModel()
    private val navArgs: CarModeChannelListFragmentArgs by navArgs()
    private val mediaPlaybackViewModel: MediaPlaybackViewModel by sharedViewModel()

    /**
     * Set from the host context in onAttach, and nullable, so the settings callbacks use safe
     * calls.
     */
    private var listener: CarModeChannelListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCarModeChannelListBinding.inflate(inflater, container, false)

        binding.closeCarModeButton.setOnClickListener {
            // Closing goes through the activity's back handling, the same exit used after a
            // channel change or an error.
            activity?.onBackPressed()
        }

        // The adapter gets onClickChannel as its click callback, so taps reach the view model only
        // through that method.
        carModeChannelsAdapter = CarModeChannelsAdapter(::onClickChannel)
        binding.channelListRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.channelListRecyclerView.adapter = carModeChannelsAdapter

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each state maps to one handler: loading shows the spinner, success fills the list, and
        // error shows a toast and leaves.
        carModeChannelsViewModel.observeChannelLiveData(this) {
            when (it) {
                is ViewState.OnLoading -> onLoading()
                is ViewState.OnSuccess -> onSuccess(it.value)
                is ViewState.OnError -> onError(it.error)
            }
        }

        carModeChannelsViewModel.observeChangeChannelLiveData(this) {
            // Warn before streaming when the device is not on Wi-Fi
            if (it.first && NetworkUtils.checkConnectionType(requireContext()) != "WIFI") {
                // In this branch nothing is loaded and the screen stays open, and the fragment
                // itself is passed as the dialog's listener.
                SettingWarningWifiBottomDialog.showDialog(
                    childFragmentManager,
                    SettingWarningWifiBottomDialog.createArguments("DIALOG_STREAMING"),
                    this
                )
            } else {
                // second carries the value to load, and the call goes through the shared playback
                // view model rather than this screen's own.
                mediaPlaybackViewModel.loadCatalog("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG", it.second)
                activity?.onBackPressed()
            }
        }

        // Starts the first load only after both observers above are registered.
        carModeChannelsViewModel.getChannel()
    }

    private fun onError(error: Throwable) {
        // The message is shown before the screen closes, so the user sees why the list did not
        // appear.
        Toast.makeText(context, error.message, Toast.LENGTH_LONG).show()
        activity?.onBackPressed()
    }

    private fun onLoading() {
        binding.run {
            channelListProgressbar.visibility = View.VISIBLE
            channelListRecyclerView.visibility = View.GONE
        }
    }

    private fun onSuccess(response: List<PlayerOption>) {
        binding.run {
            channelListProgressbar.visibility = View.GONE
            channelListRecyclerView.visibility = View.VISIBLE
        }
        // updateItem runs after update, so the entry built from navArgs.channelName, with true as
        // its third argument, is applied to the list that was just loaded.
        carModeChannelsAdapter.update(response)
        carModeChannelsAdapter.updateItem(
            PlayerOption(
                navArgs.channelName,
                navArgs.channelName,
                true
            )
        )
    }

    private fun onClickChannel(channelName: String) {
        // The channel name goes under the key "MEDIA_ID", and the view model answers through
        // observeChangeChannelLiveData.
        val bundle = Bundle().apply {
            putString("MEDIA_ID", channelName)
        }

        carModeChannelsViewModel.changeChannel(bundle)
    }

    /**
     * Lifecycle
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface fails here at attach time with a
        // RuntimeException, not later on a settings tap.
        if (context is CarModeChannelListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement CarModeChannelListener")
        }
    }

    /**
     * CarModeChannelListener
     */
    interface CarModeChannelListener {
        fun goToSettings()
        fun goToExternalSettings()
    }

    /**
     * SettingBottomDialogListener
     */
    override fun goToSettings() {
        // Forwards the dialog's request to the host, and does nothing if listener is null.
        listener?.goToSettings()
    }

    override fun goToExternalSettings() {
        listener?.goToExternalSettings()
    }
}
