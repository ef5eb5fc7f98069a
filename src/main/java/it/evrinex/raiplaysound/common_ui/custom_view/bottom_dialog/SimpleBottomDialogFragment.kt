/*
 * Shows a Material bottom sheet that stays expanded and fills a shared layout from three strings
 * and a list of buttons, showing only the parts that have content. The strings and the dialog
 * theme are applied in onCreate. Then onViewCreated hides blank texts and inflates a one- or
 * two-button row, depending on how many buttons addButtons collected. setupButtons runs once per
 * view creation, so addButtons must be called before the sheet is shown; buttons added later are
 * not displayed.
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
import it.evrinex.raiplaysound.common_ui.databinding.SimpleBottomDialogBinding
import it.evrinex.raiplaysound.common_ui.databinding.SingleButtonDialogBinding

/**
 * Bottom sheet with an optional title, description and up to two buttons. title, description and
 * contentDescriptionCta travel in arguments (newInstance) and are read in onCreate, so a sheet the
 * system recreates has them too; the buttons are held in a field, and a recreated sheet without
 * them closes.
 */
open class SimpleBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * Assigned only from arguments in onCreate. Without arguments it stays uninitialized and
     * setupView's read of it throws, so instances need arguments, as newInstance provides.
     */
    lateinit var title: String
        protected set
    lateinit var description: String
        protected set

    /**
     * Order matters: in the two-button layout, index 0 becomes the cancel button and index 1 the
     * action button. Any count other than 1 or 2 shows no buttons.
     */
    private val buttons: MutableList<BottomDialogCta> = mutableListOf()

    /**
     * Appends rather than replaces, so two calls with one button each give the double-button
     * layout.
     */
    fun addButtons(vararg buttons: BottomDialogCta) {
        buttons.forEach {
            this.buttons.add(it)
        }
    }

    lateinit var contentDescriptionCta: String
        protected set

    protected lateinit var binding: SimpleBottomDialogBinding


    /**
     * The show listener runs once the dialog is displayed, and only then is the sheet's behavior
     * set to expanded. The cast holds because BottomSheetDialogFragment builds a
     * BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            val d: BottomSheetDialog = dialog as BottomSheetDialog
            val behavior = d.behavior
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Keep the sheet expanded whatever state the user drags it to
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    //no action needed
                }

            })
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment calls onCreateDialog after onCreate, so setStyle placed here takes effect
        // on the dialog.
        setStyle(
            STYLE_NORMAL,
            R.style.AppBottomSheetDialogTheme
        )
        // Missing keys read as empty strings, which setupView treats as absent content.
        arguments?.let {
            title = it.getString(TITLE, "")
            description = it.getString(DESCRIPTION, "")
            contentDescriptionCta = it.getString(CONTENT_DESCRIPTION, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SimpleBottomDialogBinding.inflate(
            inflater
        )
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

    /**
     * A title or description that is empty or whitespace only is set to GONE so it takes no space.
     * A blank content description leaves the root's own one untouched.
     */
    private fun setupView() {
        if (title.isBlank()) {
            binding.titleTextview.visibility = View.GONE
        } else {
            binding.titleTextview.text = title
        }
        
        if (description.isBlank()) {
            binding.descriptionTextview.visibility = View.GONE
        } else {
            binding.descriptionTextview.text = description
        }
        
        if (!contentDescriptionCta.isBlank()) {
            binding.root.contentDescription = contentDescriptionCta
        }

        setupButtons()
    }

    private fun setupButtons() {
        // Example: addButtons(a) gives one button and addButtons(a, b) gives two; zero or three
        // buttons leave the container empty.
        when (buttons.size) {
            1 -> setupSingleButton()
            2 -> setupDoubleButton()
            else -> {}
        }
    }

    private fun setupSingleButton() {
        val cta = buttons[0]

        // The root is passed only to get layout params. attachToRoot is false because
        // addButtonsView places the view in the buttons container instead.
        val buttonView = layoutInflater.inflate(
            R.layout.single_button_dialog,
            requireView() as ViewGroup,
            false
        )
        SingleButtonDialogBinding.bind(buttonView).apply {
            // A click only runs the button's action and does not dismiss the sheet, so the action
            // must close it if needed.
            closeButton.setOnClickListener {
                cta.onClick.invoke()
            }
            closeButton.text = cta.label
            closeButton.backgroundTintList = ContextCompat.getColorStateList(requireContext(), cta.backgroundColor)
        }


        addButtonsView(buttonView)
    }

    private fun setupDoubleButton() {

        val buttonView = layoutInflater.inflate(
            R.layout.double_button_dialog,
            requireView() as ViewGroup,
            false
        )
        DoubleButtonDialogBinding.bind(buttonView).apply {
            cancelButton.setOnClickListener {
                buttons[0].onClick.invoke()
            }
            cancelButton.text = buttons[0].label
            cancelButton.backgroundTintList = ContextCompat.getColorStateList(requireContext(), buttons[0].backgroundColor)
            actionButton.setOnClickListener {
                buttons[1].onClick.invoke()
            }
            actionButton.text = buttons[1].label
            actionButton.backgroundTintList = ContextCompat.getColorStateList(requireContext(), buttons[1].backgroundColor)
        }

        addButtonsView(buttonView)
    }

    private fun addButtonsView(view: View) {
        binding.buttonsContainerConstraintlayout.addView(view)
    }

    companion object {
        const val TAG = "BottomDialogFragment"
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"
        private const val CONTENT_DESCRIPTION = "contentDescription"

        /**
         * Writes the keys that onCreate reads back. It always builds the base class, so a subclass
         * must set these arguments itself.
         */
        fun newInstance(
            title: String,
            description: String,
            contentDescription: String
        ): SimpleBottomDialogFragment =
            SimpleBottomDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(DESCRIPTION, description)
                    putString(CONTENT_DESCRIPTION, contentDescription)
                }
            }
    }
}
