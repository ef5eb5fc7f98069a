/*
 * Fills the presenters block of a program dialog with a title and a vertical grid of presenter
 * cells. The number of columns comes from the presenter_span_number integer resource. bind casts
 * the item to ProgramDialogPresenter.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.ProgramListDialogBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.AbstractDialogProgramItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramDialogPresenter
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder

class PresenterDialogViewHolder(view: View) :
    AbstractBottomDialogViewHolder<AbstractDialogProgramItem>(view) {
    override fun bind(item: AbstractDialogProgramItem) {

        val presentersDialog = item as ProgramDialogPresenter


        val binding = ProgramListDialogBinding.bind(itemView)
        binding.titleTextview.text = item.title

        // A new layout manager and adapter are set on every bind. This replaces whatever a
        // recycled holder showed before, at the cost of rebuilding the inner list each time.
        binding.dialogRecyclerview.layoutManager = GridLayoutManager(
            itemView.context,
            itemView.resources.getInteger(R.integer.presenter_span_number),
            GridLayoutManager.VERTICAL,
            false
        )

        binding.dialogRecyclerview.adapter = PresenterAdapter(presentersDialog.presenters)
    }
}
