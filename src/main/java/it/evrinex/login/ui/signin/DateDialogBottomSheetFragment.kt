package it.evrinex.login.ui.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.evrinex.login.databinding.DialogDateBinding

/**
 * Bottom sheet with a date picker for the birth date; every change of the picked date goes to the
 * listener with a 1-based month, and the sheet stays open until the user closes it.
 */
class DateDialogBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: DialogDateBinding
    private var dateDialogInterface: DateDialogInterface? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogDateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val picker = binding.datePicker
        picker.init(picker.year, picker.month, picker.dayOfMonth) { _, year, monthOfYear, dayOfMonth ->
            dateDialogInterface?.onDateSelected(dayOfMonth, monthOfYear + 1, year)
        }
    }

    interface DateDialogInterface {
        fun onDateSelected(dayOfMonth: Int, month: Int, year: Int)
    }

    companion object {
        fun newInstance(dateDialogInterface: DateDialogInterface): DateDialogBottomSheetFragment =
            DateDialogBottomSheetFragment().apply { this.dateDialogInterface = dateDialogInterface }
    }
}
