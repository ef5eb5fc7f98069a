/*
 * Shows the user's paired devices and lets them unpair one after confirming in a bottom dialog.
 * onViewCreated attaches the adapter, registers observers on the view model's paired-device and
 * unpairing streams, then requests the list. The adapter's delete callback opens the dialog, and
 * its confirm button asks the view model to unpair. The device that the unpairing stream reports
 * is then removed from the adapter's current items. The binding is created in onCreateView and
 * every later access goes through safe calls.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.pairing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import it.evrinex.login.domain.model.response.DevicePaired
import it.evrinex.login.presentation.MobilePairingViewModel
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentDevicePairedBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.pairing.adapter.DevicePairedAdapter
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.SimpleBottomDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class DevicePairedFragment : Fragment() {
    private var binding: FragmentDevicePairedBinding? = null
    private val mobilePairingViewModel: MobilePairingViewModel by viewModel()
    /**
     * Built at construction with a reference to deleteDevice, so a row's delete action opens the
     * confirmation dialog for that row's item.
     */
    private val deviceAdapter: DevicePairedAdapter = DevicePairedAdapter(::deleteDevice)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDevicePairedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.headerTitle?.pageTitleTextview?.text = getString(R.string.device_paired_label)
        binding?.rvDevices?.adapter = deviceAdapter
        setObserver()
        setListener()
    }

    private fun setObserver() {
        mobilePairingViewModel.observeDevicePaired(viewLifecycleOwner){ list ->
            if (list.isEmpty()) {
                // On an empty result submitList is not called, so the adapter keeps whatever items
                // it held before; only visibility changes.
                setViewState(true)
            } else {
                setViewState(false)
                deviceAdapter.submitList(list)
            }
        }

        // Drops the unpaired device from the list shown
        mobilePairingViewModel.observeUnpairingDevice(viewLifecycleOwner){ device ->
            device?.let {
                // The match relies on DevicePaired equality with an item already in currentList.
                val index = deviceAdapter.currentList.indexOf(it)
                // currentList is read as a List, so a copy is made and a new list object is
                // submitted.
                val list = deviceAdapter.currentList.toMutableList()
                list.removeAt(index)
                deviceAdapter.submitList(list)
            }
        }
    }

    private fun setListener() {
        binding?.headerTitle?.backImage?.setOnClickListener  {
            activity?.onBackPressed()
        }
        // Called after the observers are registered, so the result reaches them.
        mobilePairingViewModel.getDevicePaired()
    }

    private fun setViewState(isDeviceListEmpty: Boolean) {
        // Any result ends loading, and exactly one of the empty text and the list stays visible;
        // for example, false shows the list and hides the text.
        binding?.loadingProgressbar?.visibility = View.GONE
        binding?.devicesEmptyTxt?.visibility = if (isDeviceListEmpty) View.VISIBLE else View.GONE
        binding?.rvDevices?.visibility = if (!isDeviceListEmpty) View.VISIBLE else View.GONE
    }

    fun deleteDevice(item: DevicePaired){
        val title = getString(R.string.device_unpairing_title_dialog_label)
        val description = getString(R.string.device_unpairing_description_dialog_label)
        SimpleBottomDialogFragment.newInstance(
            title,
            description,
            getString(R.string.double_buttons_dialog_error_message_content_description,
                getString(R.string.simple_bottom_dialog_fragment_content_description, getString(R.string.device_unpairing_title_dialog_label), getString(R.string.device_unpairing_description_dialog_label)),
                getString(R.string.delete_button_label),
                getString(R.string.cancel_button_label)
            )
        ).let { dialog ->
            dialog.addButtons(*arrayOf(
                BottomDialogCta(
                    getString(R.string.cancel_button_label),
                    {
                        dialog.dismiss()
                    },
                    R.color.darkGray
                )
            ))
            dialog.addButtons(*arrayOf(
                BottomDialogCta(
                    getString(R.string.delete_button_label),
                    {
                                // The list is not edited here; the removal happens when the
                                // unpairing observer receives the device.
                                mobilePairingViewModel.unpairDevice(item)
                        dialog.dismiss()
                    },
                    R.color.red
                )
            ))

            // Shown through childFragmentManager, so the dialog is managed by this fragment.
            dialog.show(childFragmentManager, "BottomDialogFragment")
        }
    }
}
