/*
 * Shows a full-screen dialog with a message, an optional image and a checkbox, and reports the
 * checkbox state when the button is pressed. A caller goes through showDialog, which packs the
 * texts and image into the fragment arguments and sets the listener on the instance before showing
 * it under a fixed tag. onCreate reads those arguments back into fields, and onCreateView copies
 * only non-blank texts and a non-default image onto the inflated layout. onViewCreated wires the
 * button to pass the checkbox state to the listener and then dismiss. The listener is held only in
 * a field, not in the arguments, and onDetach clears it.
 */
package it.evrinex.raiplaysound.common_ui.custom_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import it.evrinex.raiplaysound.common_ui.R
import it.evrinex.raiplaysound.common_ui.databinding.DialogAlertAndCheckboxBinding
import it.evrinex.raiplaysound.common_ui.ext.requestFocusForAccessibility
import it.evrinex.raiplaysound.common_ui.ext.showLazy
import kotlin.jvm.JvmStatic

/**
 * Full-screen dialog with a message, an optional image, a checkbox and a confirm button
 * that reports the checkbox state to the listener.
 */
class AlertAndCheckboxDialogFragment : DialogFragment() {
    private lateinit var binding: DialogAlertAndCheckboxBinding
    private var listener: AlertAndCheckboxDialogInterface? = null
    private var message: String = ""
    private var primaryButtonText: String = ""
    private var checkBoxText: String = ""
    /**
     * -1 means no image was given, so the layout keeps its own image.
     */
    private var imageResource: Int = -1

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen; this is done in onStart because the
        // dialog's window exists by then.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        // Arguments may be null; each read then falls back to an empty string or -1, so the fields
        // keep the same defaults they start with.
        arguments.run {
            message = this?.getString(ERROR_MESSAGE, "").orEmpty()
            primaryButtonText = this?.getString(PRIMARY_BUTTON_TEXT, "").orEmpty()
            checkBoxText = this?.getString(CHECK_BOX_TEXT, "").orEmpty()
            imageResource = this?.getInt(IMAGE_RESOURCES, -1) ?: -1
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogAlertAndCheckboxBinding.inflate(inflater, container, false)
        // A blank message leaves the layout's own text in place, and the same holds for the button
        // and checkbox texts below.
        if (message.isNotBlank()) {
            binding.messageTextView.text = message
        }
        binding.root.requestFocusForAccessibility(message, primaryButtonText, checkBoxText)
        if (imageResource != -1) {
            binding.errorItemImage.setImageResource(imageResource)
        }
        // The button text is also set as its content description so accessibility services read
        // the same label.
        if (primaryButtonText.isNotBlank()) {
            binding.primaryButton.text = primaryButtonText
            binding.primaryButton.contentDescription = primaryButtonText
        }
        if (checkBoxText.isNotBlank()) {
            binding.checkboxPowerMode.text = checkBoxText
            binding.checkboxPowerMode.contentDescription = checkBoxText
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.primaryButton.setOnClickListener {
            // The checkbox is read at click time, so the listener gets whatever state the user
            // left it in.
            listener?.saveUserChoice(binding.checkboxPowerMode.isChecked)
            // Allowing state loss lets the dismissal go ahead even if the host's state has already
            // been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the listener here means a detached dialog keeps no reference to the caller's
        // listener.
        listener = null
    }

    interface AlertAndCheckboxDialogInterface {
        fun saveUserChoice(choice: Boolean)
    }

    companion object {
        const val TAG = "PowerModeDialogFragment"
        private const val ERROR_MESSAGE = "ERROR_MESSAGE"
        private const val PRIMARY_BUTTON_TEXT = "PRIMARY_BUTTON_TEXT"
        private const val CHECK_BOX_TEXT = "CHECK_BOX_TEXT"
        private const val IMAGE_RESOURCES = "IMAGE_RESOURCES"

        /**
         * Shows the dialog when isCheckActive is true and it is not already shown
         */
        @JvmStatic
        fun showDialog(
            fm: FragmentManager,
            isCheckActive: Boolean,
            message: String,
            primaryButtonText: String = "",
            checkBoxText: String = "",
            imageResource: Int = -1,
            alertAndCheckboxDialogInterface: AlertAndCheckboxDialogInterface
        ) {
            // Nothing is shown when isCheckActive is false, or when a fragment with this tag is
            // already in the manager, which avoids a second copy.
            if (fm.findFragmentByTag(TAG) == null && isCheckActive) {
                val errorDialog = AlertAndCheckboxDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString(ERROR_MESSAGE, message)
                        putString(PRIMARY_BUTTON_TEXT, primaryButtonText)
                        putString(CHECK_BOX_TEXT, checkBoxText)
                        putInt(IMAGE_RESOURCES, imageResource)
                    }
                    // The listener is set directly on the instance rather than in the Bundle.
                    listener = alertAndCheckboxDialogInterface
                }
                errorDialog.showLazy(fm, TAG)
            }
        }
    }
}
