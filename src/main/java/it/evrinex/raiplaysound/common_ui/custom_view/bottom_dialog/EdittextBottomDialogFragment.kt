/*
 * Collects one line of text in a bottom sheet that has a title, a hint and one or two buttons.
 * getTextInserted returns what has been typed, for example from inside a button's onClick.
 * newInstance writes the title and hint into a Bundle, and onCreate reads them back into fields.
 * onCreateView inflates the binding. onViewCreated fills the title and hint, adds the buttons,
 * then focuses the field and calls showKeyboard.
 */
package it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.evrinex.raiplaysound.common_ui.R
import it.evrinex.raiplaysound.common_ui.databinding.DoubleButtonDialogBinding
import it.evrinex.raiplaysound.common_ui.databinding.EdittextBottomDialogBinding
import it.evrinex.raiplaysound.common_ui.databinding.SingleButtonDialogBinding
import it.evrinex.raiplaysound.common_ui.ext.showKeyboard

/**
 * Text-input bottom sheet. Title and hint travel in arguments, but buttons are held in a field and
 * must be added before the view is created; a sheet recreated from saved state without them closes.
 */
open class EdittextBottomDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "EdittextBottomDialogFragment"
        /**
         * These keys are written by newInstance and read back in onCreate.
         */
        const val TITLE = "title"
        const val HINT = "hint"

        fun newInstance(
            title: String,
            hint: String
        ): EdittextBottomDialogFragment {
            val fragment = EdittextBottomDialogFragment()
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(HINT, hint)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * lateinit: any access before onCreateView, including getTextInserted, throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: EdittextBottomDialogBinding

    /**
     * Assigned in onCreate from the arguments. A missing key falls back to "".
     */
    private lateinit var title: String
    private lateinit var hint: String
    private val buttons: MutableList<BottomDialogCta> = mutableListOf()


    fun addButtons(vararg buttons: BottomDialogCta) {
        buttons.forEach { this.buttons.add(it) }
    }

    /**
     * Opens the bottom sheet fully expanded and keeps it expanded on every state change.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            val bottomSheetDialog = dialog as BottomSheetDialog
            val behavior = bottomSheetDialog.behavior
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // requireArguments throws IllegalStateException when the fragment was created without any
        // arguments bundle, for example not through newInstance.
        title = requireArguments().getString(TITLE, "")
        hint = requireArguments().getString(HINT, "")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EdittextBottomDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The buttons' actions can't be saved: a sheet the system recreates without them closes
        // instead of showing with no way to confirm.
        if (savedInstanceState != null && buttons.isEmpty()) dismiss()
    }

    private fun setupView() {
        // A blank title, such as "   ", hides the text view rather than showing an empty line.
        if (title.isBlank()) {
            binding.titleTextview.visibility = View.GONE
        } else {
            binding.titleTextview.text = title
        }

        // The hint is always applied, even when it is "".
        binding.edittext.hint = hint

        // Buttons are added before focus is requested, so the button row is already in place when
        // showKeyboard runs.
        setupButtons()

        // The edit text takes focus before showKeyboard is called on the context.
        binding.edittext.requestFocus()
        requireContext().showKeyboard()
    }

    private fun setupButtons() {
        // Counts other than 1 or 2, including zero, add no button view.
        when(buttons.size) {
            1 -> setupSingleButton()
            2 -> setupDoubleButton()
        }
    }

    private fun setupSingleButton() {
        val cta = buttons[0]

        // The row inflates against the fragment's root for layout params but stays detached until
        // addButtonsView puts it in the container.
        val bindingSingle = SingleButtonDialogBinding.bind(
            layoutInflater.inflate(R.layout.single_button_dialog, requireView() as ViewGroup, false)
        )
        bindingSingle.closeButton.setOnClickListener {
            cta.onClick()
        }
        bindingSingle.closeButton.text = cta.label
        bindingSingle.closeButton.backgroundTintList = ContextCompat.getColorStateList(requireContext(), cta.backgroundColor)

        addButtonsView(bindingSingle.root)
    }

    /**
     * Protected, so subclasses can call it too. It reads buttons[0] and buttons[1] directly.
     */
    protected fun setupDoubleButton() {
        val bindingDouble = DoubleButtonDialogBinding.bind(
            layoutInflater.inflate(R.layout.double_button_dialog, requireView() as ViewGroup, false)
        )
        // Neither click dismisses the sheet. Closing it is left to the CTA's onClick.
        bindingDouble.cancelButton.setOnClickListener {
            buttons[0].onClick()
        }
        bindingDouble.cancelButton.text = buttons[0].label
        bindingDouble.cancelButton.backgroundTintList = ContextCompat.getColorStateList(requireContext(), buttons[0].backgroundColor)

        bindingDouble.actionButton.setOnClickListener {
            buttons[1].onClick()
        }
        bindingDouble.actionButton.text = buttons[1].label
        bindingDouble.actionButton.backgroundTintList = ContextCompat.getColorStateList(requireContext(), buttons[1].backgroundColor)

        addButtonsView(bindingDouble.root)
    }

    /**
     * Returns the field's current text as a String, or "" when nothing has been typed.
     */
    fun getTextInserted(): String {
        return binding.edittext.text.toString()
    }

    private fun addButtonsView(view: View) {
        // Buttons always go into the dedicated container, never the root view.
        binding.buttonsContainerConstraintlayout.addView(view)
    }

}
