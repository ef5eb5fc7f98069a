package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.PresenterItemBinding
import it.evrinex.raiplaysound.common_ui.ext.loadCircleImage
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.People

/**
 * Shows one presenter cell for PresenterAdapter: name, role and a circular photo with a
 * placeholder drawable.
 */
class PresenterItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(item: People) {
        val binding = PresenterItemBinding.bind(itemView)
        binding.nameTextview.text = item.name
        binding.roleTextview.text = item.role
        // The img_resolution_vertical format is filled with presenter_dialog_size in whole pixels.
        // The result goes to loadCircleImage along with the image value.
        val imageURL = itemView.resources.getString(
            R.string.img_resolution_vertical, itemView.resources.getDimensionPixelSize(
                R.dimen.presenter_dialog_size
            )
        )
        binding.presenterImageview.loadCircleImage(item.image, imageURL, R.drawable.ic_placeholder)
    }
}
