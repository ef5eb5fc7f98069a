/*
 * Binds one schedule-day cell: the DayUI becomes the view's tag and its isSelected flag sets the
 * view's selected state.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.databinding.ItemDayBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.schedule_days.DayUI

class DaysViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun onBind(dayUI: DayUI) {
        val binding = ItemDayBinding.bind(itemView)
        // Code holding only the view can read the bound day back from the tag.
        itemView.tag = dayUI
        itemView.isSelected = dayUI.isSelected
        binding.dayTextview.text = dayUI.label
    }
}
