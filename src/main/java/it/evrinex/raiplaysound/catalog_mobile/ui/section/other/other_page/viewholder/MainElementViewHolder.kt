/*
 * Binds a main menu row. It sets the label, picks the icon and accessibility description from the
 * element type, and forwards taps with that type to the adapter interface.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.viewholder

import android.view.View
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.OtherPageMainElementBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.adapter.OtherPageAdapterInterface
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.AbstractOtherPageElementUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.MainElementType
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.MainElementUI

class MainElementViewHolder(view: View, private val otherPageAdapterInterface: OtherPageAdapterInterface) : AbstractOtherPageViewHolder(view) {
    override fun bind(item: AbstractOtherPageElementUI) {
        item as MainElementUI
        OtherPageMainElementBinding.bind(itemView).apply {
            mainTextview.text = item.label
            // Only NOTIFICATION gets the bell icon. Every other type falls into the settings
            // branch, so a new type would show the settings icon and description.
            if (item.type == MainElementType.NOTIFICATION) {
                // Sets the start and end drawables, with 0 leaving top and bottom empty, and both
                // branches share the right arrow.
                mainTextview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bell_black, 0, R.drawable.ic_setting_arrow_right, 0)
                mainTextview.contentDescription = itemView.resources.getString(R.string.notification_other_menu_content_description)
            }
            else {
                mainTextview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_option, 0, R.drawable.ic_setting_arrow_right, 0)
                mainTextview.contentDescription = itemView.resources.getString(R.string.settings_other_menu_content_description)
            }
            // The listener sends item.type, not the label, so the handler decides by type.
            mainTextview.setOnClickListener {
                otherPageAdapterInterface.onMainElementClicked(item.type)
            }
        }
    }
}
