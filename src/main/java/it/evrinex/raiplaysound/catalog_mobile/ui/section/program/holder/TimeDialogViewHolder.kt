/*
 * Shows one program dialog row as a title text and a time text, and looks up the row's layout
 * again on every bind.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder

import android.view.View
import it.evrinex.raiplaysound.catalog_mobile.databinding.ProgramTimeDialogBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.AbstractDialogProgramItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramDialogTime
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder

class TimeDialogViewHolder(view: View) : AbstractBottomDialogViewHolder<AbstractDialogProgramItem>(view) {

    override fun bind(item: AbstractDialogProgramItem) {
        // The adapter must hand this holder only ProgramDialogTime items, because any other
        // subtype of AbstractDialogProgramItem makes this cast throw ClassCastException.
        val time = item as ProgramDialogTime
        val binding = ProgramTimeDialogBinding.bind(itemView)

        binding.titleTextview.setText(item.title)
        binding.descriptionTextview.setText(time.time)
    }

}
