/*
 * Shows one social entry as a circular image. The Social's url is passed as the image value, with
 * a resolution string built from social_dialog_size in pixels.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.SocialItemBinding
import it.evrinex.raiplaysound.common_ui.ext.loadCircleImage
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.Social

class SocialItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(item: Social) {
        val binding = SocialItemBinding.bind(itemView)
        val imageURL = itemView.resources.getString(
            R.string.img_resolution_vertical, itemView.resources.getDimensionPixelSize(
                R.dimen.social_dialog_size
            )
        )
        // Unlike the presenter cell, no placeholder drawable is passed to loadCircleImage here.
        binding.socialImageview.loadCircleImage(item.url, imageURL)
    }
}
