/*
 * Runs the settings screen. On view creation it sets the title, registers LiveData observers and
 * click listeners, then asks SettingsViewModel to load the two Wi-Fi-only flags, which come back
 * through the switch observers. Memory figures arrive as a triple that fills a progress bar and
 * three labels. The shared UserViewModel's login state shows or hides the memory section and
 * requests the download items, and onResume asks for that state again. Switch changes are saved
 * through the view model, navigation goes to the host through SettingsFragmentListener, and the
 * delete dialog calls back into onClickDelete.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import it.evrinex.login.presentation.UserViewModel
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentSettingsBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.settings.SettingsViewModel
import it.evrinex.raiplaysound.setting.deletedownloads.SettingDeleteDownloadBottomDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : Fragment(),
    SettingDeleteDownloadBottomDialog.SettingBottomDialogListener {

    /**
     * Assigned in onCreateView; every other use starts from onViewCreated, so it is set by then.
     */
    private lateinit var binding: FragmentSettingsBinding

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the login state is shared with
     * other fragments of that activity.
     */
    private val userViewModel: UserViewModel by sharedViewModel()
    private val settingsViewModel: SettingsViewModel by viewModel()

    /**
     * Set in onAttach and cleared in onDetach, so the pairing clicks do nothing while no host is
     * attached.
     */
    private var listener: SettingsFragmentListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.headerTitle.pageTitleTextview.text = getString(R.string.option)
        setObserver()
        setListener()
        settingsViewModel.loadDownloadWifi()
        settingsViewModel.loadStreamingWifi()
    }

    private fun setObserver() {
        // The triple holds busy, free and app-used space, in that order; the download group is
        // shown only when app-used is above zero.
        settingsViewModel.observeMemoryLiveData(viewLifecycleOwner) { triple ->
            binding.downloadGroup.visibility = if (triple.third > 0) View.VISIBLE else View.GONE
            // With busy 30, free 60 and app-used 10, max is 100, secondaryProgress is 30 and
            // progress is 40.
            binding.progressBar.max = triple.first + triple.second + triple.third
            binding.progressBar.secondaryProgress = triple.first
            // Because progress includes busy space, the app-used share is drawn as the stretch
            // past the secondary progress.
            binding.progressBar.progress = triple.first + triple.third
            binding.spaceMemoryBusyTextview.text = getString(R.string.option_progress_busy, triple.first.toString())
            binding.freeMemoryTextview.text = getString(R.string.option_progress_free_memory, triple.second.toString())
            binding.raiplayMemoryBusyTextview.text = getString(R.string.option_progress_raiplay_busy, triple.third.toString())
        }
        // Each login-state update requests the download items again, whether the user is logged in
        // or not.
        userViewModel.observeLoggedLiveData(viewLifecycleOwner) { isLogged ->
            binding.memoryLayout.visibility = if(isLogged) View.VISIBLE else View.GONE
            settingsViewModel.getDownloadItems()
        }
        settingsViewModel.observeListDownload(requireContext(), viewLifecycleOwner)
        settingsViewModel.observeDownloadLiveData(viewLifecycleOwner) { isChecked ->
            binding.downloadWifiSwitch.isChecked = isChecked
            // The description is set both here and in the change listener, so it matches the state
            // however it changed.
            binding.downloadWifiSwitch.contentDescription = getString(if (isChecked) R.string.download_wifi_switch_checked else R.string.download_wifi_switch_unchecked)
        }
        settingsViewModel.observeStreamingLiveData(viewLifecycleOwner) { isChecked ->
            binding.streamingWifiSwitch.isChecked = isChecked
            binding.streamingWifiSwitch.contentDescription = getString(if (isChecked) R.string.streaming_wifi_switch_checked else R.string.streaming_wifi_switch_unchecked)
        }
    }

    private fun setListener() {
        binding.headerTitle.backImage.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.removeAllDownloadTextview.setOnClickListener {
            // This fragment is passed as the dialog's listener, so confirming removal arrives in
            // onClickDelete.
            SettingDeleteDownloadBottomDialog.showDialog(childFragmentManager, this)
        }
        binding.downloadWifiSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingsViewModel.saveDownloadWifi(isChecked)
            binding.downloadWifiSwitch.contentDescription = getString(if (isChecked) R.string.download_wifi_switch_checked else R.string.download_wifi_switch_unchecked)
        }
        binding.streamingWifiSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingsViewModel.saveStreamingWifi(isChecked)
            binding.streamingWifiSwitch.contentDescription = getString(if (isChecked) R.string.streaming_wifi_switch_checked else R.string.streaming_wifi_switch_unchecked)
        }
        binding.pairingTvTextview.setOnClickListener {
            // No pin is passed, so the interface default of an empty string is used.
            listener?.goToPairingTV()
        }
        binding.devicePairedTextview.setOnClickListener {
            listener?.goToPairedDevices()
        }
    }

    override fun onResume() {
        super.onResume()
        // Triggers the login-state update that the observer in setObserver reacts to.
        userViewModel.isLogged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement the listener; otherwise attaching fails with a
        // RuntimeException.
        if (context is SettingsFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement SettingsFragmentListener")
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onClickDelete() {
        settingsViewModel.removeAllDownloads()
    }

    interface SettingsFragmentListener {
        fun goToPairingTV(pinValue: String = "")
        fun goToPairedDevices()
    }
}
