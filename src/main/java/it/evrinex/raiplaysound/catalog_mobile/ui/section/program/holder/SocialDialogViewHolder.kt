/*
 * Fills the socials block of a program dialog with a title and a single horizontal row of social
 * entries from SocialAdapter. It uses the same layout binding as the presenters block and differs
 * only in its layout manager and adapter.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import it.evrinex.raiplaysound.catalog_mobile.databinding.ProgramListDialogBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.AbstractDialogProgramItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramDialogSocial
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder

class SocialDialogViewHolder(view: View) :
    AbstractBottomDialogViewHolder<AbstractDialogProgramItem>(view) {
    override fun bind(item: AbstractDialogProgramItem) {
        // Throws ClassCastException if it is given any item that is not a ProgramDialogSocial.
        val socilaDialog = item as ProgramDialogSocial


        val binding = ProgramListDialogBinding.bind(itemView)
        binding.titleTextview.text = item.title

        // A horizontal list that is not reversed, so entries run left to right in list order.
        binding.dialogRecyclerview.layoutManager = LinearLayoutManager(
            itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        binding.dialogRecyclerview.adapter = SocialAdapter(socilaDialog.socials)
    }
}
