/*
 * Binds one menu row: the element's name fills the text view, subType picks its accessibility
 * description, and only the "web" subType shows the web-link icon.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.AllChannelItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.menu.ElementsItemUI

class MenuElementsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(itemData: ElementsItemUI) {
        val binding = AllChannelItemBinding.bind(itemView)
        binding.channelNameItemTextview.text = itemData.name
        setContentDescription(binding, itemData.subType, itemData.name)
        // The comparison is exact and case-sensitive, so "Web" hides the icon.
        binding.webLinkImageview.visibility = if(itemData.subType == "web") View.VISIBLE else View.GONE
    }

    /**
     * The subtypes "cmp" and "web" both get the external-link description, though only "web" shows
     * the icon in bindData.
     */
    private fun setContentDescription(binding: AllChannelItemBinding, subType: String, name: String) {
        // Matches exact subType strings. Any other value clears the content description,
        // so the visible name is announced.
        when(subType) {
            "RaiPlaySound Dirette Page" -> binding.channelNameItemTextview.contentDescription = binding.channelNameItemTextview.context.getString(R.string.live_item_label_content_description, name)
            "RaiPlaySound Canale Page" -> binding.channelNameItemTextview.contentDescription = binding.channelNameItemTextview.context.getString(R.string.channel_item_label_content_description, name)
            "cmp","web" -> binding.channelNameItemTextview.contentDescription = binding.channelNameItemTextview.context.getString(R.string.external_link_other_menu_content_description, name)
            else -> binding.channelNameItemTextview.contentDescription = null
        }
    }
}
