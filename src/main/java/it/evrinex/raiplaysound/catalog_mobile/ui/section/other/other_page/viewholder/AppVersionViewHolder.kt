/*
 * Shows the app version in a list row and lets a tap switch between the plain version and the
 * version with its build number, using the item captured when the row was bound.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.viewholder

import android.view.View
import it.evrinex.raiplaysound.catalog_mobile.databinding.OtherPageAppVersionElementBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.AbstractOtherPageElementUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.AppVersionElementUI

class AppVersionViewHolder(view: View) : AbstractOtherPageViewHolder(view) {
    override fun bind(item: AbstractOtherPageElementUI) {
        // Smart-casts the item, so passing any other element type throws ClassCastException here.
        item as AppVersionElementUI
        OtherPageAppVersionElementBinding.bind(itemView).apply {

            // Every bind resets the text to the plain version, so a recycled row never keeps the
            // build suffix.
            appVersionTextview.text = item.version
            appVersionTextview.setOnClickListener {
                // toggles between the plain version and version plus build number
                appVersionTextview.text = if (appVersionTextview.text.equals(item.version)) item.version + " - build " + item.build else
                    item.version
            }
        }
    }
}
