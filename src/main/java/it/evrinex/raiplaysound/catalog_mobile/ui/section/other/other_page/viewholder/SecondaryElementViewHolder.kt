/*
 * Shows a secondary menu entry in an all-channel item layout. It marks external entries for
 * accessibility and forwards the whole item when tapped.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.viewholder

import android.view.View
import androidx.core.view.isVisible
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.AllChannelItemBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.adapter.OtherPageAdapterInterface
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.AbstractOtherPageElementUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.SecondaryElementUI

class SecondaryElementViewHolder(view: View, private val otherPageAdapterInterface: OtherPageAdapterInterface) : AbstractOtherPageViewHolder(view) {
    override fun bind(item: AbstractOtherPageElementUI) {
        item as SecondaryElementUI
        AllChannelItemBinding.bind(itemView).apply {
            channelNameItemTextview.text = item.name
            // The link icon shows only for subType "web", while "cmp" gets the external-link
            // description but no icon.
            webLinkImageview.isVisible = item.subType == "web"
            if (item.subType == "web" || item.subType == "cmp") {
                channelNameItemTextview.contentDescription = channelNameItemTextview.context.getString(R.string.external_link_other_menu_content_description, item.name)
            } else {
                // Cleared explicitly so a recycled row doesn't keep the description from an
                // earlier external item.
                channelNameItemTextview.contentDescription = null
            }
            channelNameItemTextview.setOnClickListener {
                // Hands over the full item, so the handler can read its subType and name.
                otherPageAdapterInterface.onSecondaryItemClicked(item)
            }
        }
    }
}
