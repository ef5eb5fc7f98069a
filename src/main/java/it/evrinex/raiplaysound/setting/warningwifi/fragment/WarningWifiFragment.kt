/*
 * Fills the warning sheet's content according to the dialog type in its navigation arguments and
 * routes the two buttons back to the hosting sheet. The type picks one of three branches:
 * download, no connection, or a streaming fallback for any other value. Each branch sets the
 * title, the description and a combined accessibility description. The cancel button always
 * dismisses, while the action button opens app settings or external settings depending on the
 * branch.
 */
package it.evrinex.raiplaysound.setting.warningwifi.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.FragmentWarningStreamingSettingBinding
import it.evrinex.raiplaysound.setting.warningwifi.SettingWarningWifiBottomDialog.Companion.DIALOG_DOWNLOAD
import it.evrinex.raiplaysound.setting.warningwifi.SettingWarningWifiBottomDialog.Companion.DIALOG_NO_CONNECTION

class WarningWifiFragment : Fragment() {

    interface WarningWifiListener {
        fun gotoSetting()
        fun goToExternalSettings()
        fun dismissDialog()
    }

    private lateinit var binding: FragmentWarningStreamingSettingBinding
    private lateinit var listener: WarningWifiListener
    /**
     * Read lazily from the arguments the NavHostFragment passes in, which
     * SettingWarningWifiBottomDialog builds from its DIALOG_TYPE argument.
     */
    private val navArgs: WarningWifiFragmentArgs by navArgs()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWarningStreamingSettingBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, createArguments(DIALOG_NO_CONNECTION) leads here with that value, so the
        // second branch relabels both buttons and wires the action button to goToExternalSettings.
        val dialogType = navArgs.dialogType
        if (dialogType == DIALOG_DOWNLOAD) {
            binding.titleTextview.text = getString(R.string.warning_download_title)
            // getText keeps any styling in the description resource, whereas the accessibility
            // text below uses getString, which returns plain text.
            binding.descriptionTextview.text = getText(R.string.warning_download_description)
            // The root's content description nests two formats: the inner one joins title and
            // description, and the outer one adds the two button labels, so the whole sheet can be
            // announced as one item.
            binding.root.contentDescription = getString(
                R.string.double_buttons_dialog_error_message_content_description,
                getString(R.string.simple_bottom_dialog_fragment_content_description,
                   getString(R.string.warning_download_title),
                   getString(R.string.warning_download_description)
                ),
                getString(R.string.ok_button),
                getString(R.string.warning_streaming_button)
            )
            binding.actionButton.setOnClickListener {
                listener.gotoSetting()
            }
        } else if (dialogType == DIALOG_NO_CONNECTION) {
            binding.titleTextview.text = getString(R.string.warning_download_no_connection_title)
            binding.descriptionTextview.text = getString(R.string.warning_download_no_connection_description)
            // Only this branch overrides the button labels; the other two keep the labels from the
            // layout.
            binding.actionButton.text = getString(R.string.settings_button_label)
            binding.cancelButton.text = getString(R.string.cancel_button_label)
            binding.actionButton.setOnClickListener {
                listener.goToExternalSettings()
            }
            binding.root.contentDescription = getString(
                R.string.double_buttons_dialog_error_message_content_description,
                getString(R.string.simple_bottom_dialog_fragment_content_description,
                    getString(R.string.warning_download_no_connection_title),
                    getString(R.string.warning_download_no_connection_description)
                ),
                getString(R.string.cancel_button_label),
                getString(R.string.settings_button_label)
            )
        } else {
            // Reached for DIALOG_STREAMING and for any unrecognized or defaulted type.
            binding.titleTextview.text = getString(R.string.warning_streaming_title)
            binding.descriptionTextview.text =
                getText(R.string.warning_streaming_description)
            binding.root.contentDescription = getString(
                R.string.double_buttons_dialog_error_message_content_description,
                getString(R.string.simple_bottom_dialog_fragment_content_description,
                    getString(R.string.warning_streaming_title),
                    getString(R.string.warning_streaming_description)
                ),
                getString(R.string.ok_button),
                getString(R.string.warning_streaming_button)
            )
            binding.actionButton.setOnClickListener {
                listener.gotoSetting()
            }
        }
        // Set after the branches so every variant shares the same cancel behaviour.
        binding.cancelButton.setOnClickListener {
           listener.dismissDialog()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken from the grandparent, the sheet that owns the NavHostFragment.
        // Under any other hierarchy, attaching throws IllegalArgumentException.
        if (parentFragment?.parentFragment is WarningWifiListener) {
            listener = parentFragment?.parentFragment as WarningWifiListener
        } else {
            throw IllegalArgumentException("Fragment must be implements WarningWifiListener")
        }
    }
}
