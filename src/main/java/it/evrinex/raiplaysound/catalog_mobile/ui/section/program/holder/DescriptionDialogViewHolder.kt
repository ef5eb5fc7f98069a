/*
 * Fills the description block of a program dialog. bind casts the item to
 * ProgramDialogDescription. It then loads the channel logo, optionally tints it, and sets the
 * title and description text.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View

import it.melnomex.common_ui_core.ext.loadLogo
import it.evrinex.raiplaysound.catalog_mobile.databinding.ProgramDescriptionDialogBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.AbstractDialogProgramItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramDialogDescription
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder

class DescriptionDialogViewHolder(view: View) :
    AbstractBottomDialogViewHolder<AbstractDialogProgramItem>(view) {
    override fun bind(item: AbstractDialogProgramItem) {
        val descriptionDialog = item as ProgramDialogDescription
        val binding = ProgramDescriptionDialogBinding.bind(itemView)
        binding.channelLogoImageview.loadLogo(descriptionDialog.channelLogo)
        // When channelColor is null no tint is set here, so any tint already on the view stays.
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as
        // ones that are not "#RRGGBB" or "#AARRGGBB" or a known color name.
        descriptionDialog.channelColor?.let {
            binding.channelLogoImageview.imageTintList =
                ColorStateList.valueOf(Color.parseColor(it))
        }
        binding.titleTextview.text = item.title
        binding.descriptionTextview.text = descriptionDialog.description

    }
}
