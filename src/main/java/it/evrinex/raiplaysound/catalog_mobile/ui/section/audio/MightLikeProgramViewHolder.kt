/*
 * Fills one program row with its title and image, and sends a tap to the listener together with a
 * RowInfo that names the row and the item's position.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.audio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.ProgramItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.RowInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ProgramItemUI

class MightLikeProgramViewHolder(
    itemView: View,
    private val listener: MightLikeProgramAdapter.MightLikeListener,
) : RecyclerView.ViewHolder(itemView) {

    fun bind(data: ProgramItemUI, position: Int) {
        // The binding is rebuilt from the existing itemView on every bind rather than being kept.
        val binding = ProgramItemBinding.bind(itemView)
        binding.programTitleTextview.text = data.title

        val programImageRes = itemView.resources.getDimensionPixelSize(R.dimen.program_item_width)
        // The requested image width comes from a string resource formatted with the row's pixel
        // width.
        val width = itemView.resources.getString(R.string.img_resolution_horizontal, programImageRes)
        binding.programImageview.loadImage(
            data.image,
            width,
            R.drawable.ic_placeholder
        )
        // Clips the image to the view's outline so it takes the outline's shape.
        binding.programImageview.clipToOutline = true

        // The click listener is replaced on each bind, so it captures this item and the position
        // passed to this bind.
        itemView.setOnClickListener {
            val label = binding.root.context.resources.getString(R.string.might_like_label)
            listener.onClickProgram(
                data, RowInfo(label, position, "RaiPlaySound Slider Locandine Block")
            )
        }
    }
}
