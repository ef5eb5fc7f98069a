/*
 * Shows a bottom sheet with an optional title, a vertical list of items of type T and zero, one or
 * two buttons. newInstance stores the title and the adapter, with the item-click callback
 * attached, directly in fields. Buttons are collected with addButtons and read only once, in
 * onViewCreated. The lifecycle runs onCreate (theme), then onCreateView (binding), then
 * onViewCreated (title, list, buttons). On dismiss, the optional listener runs and the adapter
 * reference is released.
 */
package it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.evrinex.raiplaysound.common_ui.R
import it.evrinex.raiplaysound.common_ui.databinding.BottomDialogBinding
import it.evrinex.raiplaysound.common_ui.databinding.DoubleButtonDialogBinding
import it.evrinex.raiplaysound.common_ui.databinding.SingleButtonDialogBinding

/**
 * T is the item type the adapter shows and the type the click callback receives.
 */
open class BottomDialogFragment<T> : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "BottomDialogFragment"

        fun <T> newInstance(
            title: String,
            adapter: AbstractBottomDialogAdapter<T>,
            itemClickListener: (T) -> Unit
        ): BottomDialogFragment<T> {
            // Title and adapter go into fields rather than into the arguments bundle.
            val fragment = BottomDialogFragment<T>()
            fragment.setTitle(title)
            // setAdapter attaches itemClickListener to the adapter itself, so clicks travel from
            // the adapter straight to the caller.
            fragment.setAdapter(adapter, itemClickListener)
            return fragment
        }
    }

    /**
     * Set in onCreateView and read only through safe calls, so it stays null until the view
     * exists.
     */
    protected var binding: BottomDialogBinding? = null

    private var title: String = ""
    var adapter: AbstractBottomDialogAdapter<T>? = null
    private val buttons: MutableList<BottomDialogCta> = mutableListOf()

    /**
     * Defaults to a no-op, so dismissing without calling setDismissListener is harmless.
     */
    private var dismissListener = {}

    fun setDismissListener(onDismissListener: () -> Unit) {
        this.dismissListener = onDismissListener
    }

    private fun setAdapter(adapter: AbstractBottomDialogAdapter<T>, itemClickListener: (T) -> Unit) {
        adapter.onItemClick = itemClickListener
        this.adapter = adapter
    }

    protected fun setTitle(title: String) {
        this.title = title
    }

    /**
     * Buttons are appended in call order. The first fills the single button or the cancel slot,
     * and the second fills the action slot.
     */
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
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomDialogBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    /**
     * The caller's listener runs after the framework's own dismiss handling, then the fragment
     * drops its adapter reference.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener()
        adapter = null
    }

    private fun setupView() {
        // A blank title, such as "   ", hides the text view instead of showing empty space.
        if (title.isBlank()) {
            binding?.titleTextview?.visibility = View.GONE
        } else {
            binding?.titleTextview?.text = title
        }
        binding?.listRecyclerview?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding?.listRecyclerview?.adapter = adapter

        // This listener fires on every layout pass of the list. Bottom padding is only ever added
        // here, never reset.
        binding?.listRecyclerview?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (isRecyclerScrollable()) {
                binding?.listRecyclerview?.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.xxlarge_margin2))
            }
        }

        setupButtons()
    }

    private fun isRecyclerScrollable(): Boolean {
        val layoutManager = binding?.listRecyclerview?.layoutManager as LinearLayoutManager
        val adapter = this.binding?.listRecyclerview?.adapter
        // With 10 items and item 6 as the last fully visible one, 6 < 9 means the list scrolls.
        // With item 9 visible, 9 < 9 is false. An empty adapter gives -1 < -1, which is false.
        return layoutManager.findLastCompletelyVisibleItemPosition() < (adapter?.itemCount ?: 0) - 1
    }

    private fun setupButtons() {
        // Any count other than 1 or 2, including zero, adds no button view.
        when(buttons.size) {
            1 -> setupSingleButton()
            2 -> setupDoubleButton()
        }
    }

    private fun setupSingleButton() {
        val cta = buttons[0]

        // The row inflates against the fragment's root for layout params but is not attached to
        // it. addButtonsView places it in the buttons container.
        val bindingSingle = SingleButtonDialogBinding.bind(layoutInflater.inflate(R.layout.single_button_dialog, requireView() as ViewGroup, false))
        // The click only runs the CTA's onClick. The sheet does not dismiss itself.
        bindingSingle.closeButton.setOnClickListener {
            cta.onClick()
        }
        bindingSingle.closeButton.text = cta.label
        bindingSingle.closeButton.backgroundTintList = ContextCompat.getColorStateList(requireContext(), cta.backgroundColor)

        addButtonsView(bindingSingle.root)
    }

    private fun setupDoubleButton() {
        // buttons[0] goes to cancelButton and buttons[1] to actionButton.
        val bindingDouble = DoubleButtonDialogBinding.bind(layoutInflater.inflate(R.layout.double_button_dialog, requireView() as ViewGroup, false))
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

    private fun addButtonsView(view: View) {
        // If the binding is null, the row is silently not added.
        binding?.buttonsContainerConstraintlayout?.addView(view)
    }

}
